/*
 * Shows one Recommend entry's article. The name passed in the "title" extra goes straight into the
 * title view. A backend query for rows whose name equals that string then fills the body with the
 * first match's introduction.
 */
package cn.bmob.fans.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.bmob.fans.R;
import cn.bmob.fans.base.BaseAct;
import cn.bmob.fans.models.Recommend;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Article screen of a Recommend entry: opened with the extra "title" (the entry's name), shows
 * that name and the entry's whole introduction, looked up by name.
 */
public class ArticleAct extends BaseAct {

    TextView tvTitle;
    TextView tvContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title is shown before the query returns, so the header appears at once even if the
        // lookup fails or finds nothing.
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        BmobQuery<Recommend> query = new BmobQuery<>();
        query.addWhereEqualTo("name", title);
        query.findObjects(new FindListener<Recommend>() {
            @Override
            public void done(List<Recommend> list, BmobException e) {
                // When several rows share a name, only the first is used. With no match and no
                // error, the body keeps whatever the layout gave it.
                if (e == null && list.size() > 0) {
                    tvContent.setText(list.get(0).getIntroduce());
                } else if (e != null) {
                    // Errors are only logged, with the code and message joined without a
                    // separator; the user sees no message.
                    Logger.e(e.getErrorCode() + e.getMessage());
                }
            }
        });
    }
}
