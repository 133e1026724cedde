/*
 * Fills a ListView with Recommend entries, one row per list element, and reuses row views through
 * a ViewHolder kept in each row's tag. Each row shows the entry's name, its introduction cut to 20
 * characters, and an icon that Glide loads from the icon file's URL. Entries whose recommend flag
 * is false hide the try button and open ArticleAct with the name as "title" when the row is
 * tapped. Flagged entries show the button instead. The button opens either a QR code dialog or a
 * download confirmation, chosen by the entry's app flag. The list is held by reference, not
 * copied, so getCount and getView always read its current contents.
 */
package cn.bmob.fans.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.fans.R;
import cn.bmob.fans.activity.ArticleAct;
import cn.bmob.fans.models.Recommend;
import cn.bmob.fans.ui.dialog.QrCodeDialog;
import cn.bmob.fans.utils.FileUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class RecommendAdapter extends BaseAdapter {
    List<Recommend> recommends;
    Context context;

    public RecommendAdapter(Context context, List<Recommend> recommends) {
        this.context = context;
        this.recommends = recommends;
    }

    @Override
    public int getCount() {
        return recommends.size();
    }

    @Override
    public Object getItem(int position) {
        return recommends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Recommend recommend = recommends.get(position);
        ViewHolder holder = null;
        if (null == convertView) {
            // Inflated with a null parent, so the layout's root layout parameters are not taken
            // from the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.introduce = (TextView) convertView.findViewById(R.id.tv_introduce);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.btnTry = (Button) convertView.findViewById(R.id.btn_try);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String name = recommend.getName();
        boolean enableRecommend = recommend.getRecommend();
        String introduce = recommend.getIntroduce();
        // Rows are recycled, so both branches set the button visibility and the row click
        // listener; otherwise a reused row would keep the previous entry's state.
        if (!enableRecommend) {
            holder.btnTry.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ArticleAct.class).putExtra("title", name));
                }
            });
        } else {
            holder.btnTry.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(null);
        }
        holder.name.setText(name);
        // A 25-character introduction shows its first 20 characters plus "……"; one of 20
        // characters or fewer is shown whole.
        holder.introduce.setText((introduce.length() > 20) ? (introduce.substring(0, 20) + "……") : introduce);
        Glide.with(context).load(recommend.getIcon().getFileUrl()).into(holder.icon);
        // A fresh listener is set on every bind, replacing the one left by the row's previous
        // entry, and it captures this entry through the final recommend.
        holder.btnTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-app entries show the entry's file as a QR code image. App entries ask
                // before downloading that same file.
                if (!recommend.getApp()) {

                    QrCodeDialog.Builder builder = new QrCodeDialog.Builder(context);
                    builder.setQrCodeTips("扫描二维码关注" + recommend.getName());
                    builder.setQrCodeUrl(recommend.getFile().getFileUrl());
                    builder.create().show();

                } else {

                    final MaterialDialog materialDialog = new MaterialDialog(context);
                    materialDialog.setMessage("是否下载该软件");
                    // The button set as positive carries the "取消" label and only dismisses; the
                    // negative one carries "确定" and is the one that downloads.
                    materialDialog.setPositiveButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            materialDialog.dismiss();
                        }
                    });
                    materialDialog.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            materialDialog.dismiss();
                            // The dialog is dismissed before FileUtils starts the download from
                            // the entry's file URL.
                            FileUtils.downloadFile(context, recommend.getFile().getFileUrl());
                        }
                    });

                    materialDialog.show();

                }
            }
        });
        return convertView;
    }

    /**
     * Holds the four child views, looked up once per inflated row, so that binding a recycled row
     * skips findViewById.
     */
    class ViewHolder {
        TextView name;
        TextView introduce;
        ImageView icon;
        Button btnTry;
    }
}
