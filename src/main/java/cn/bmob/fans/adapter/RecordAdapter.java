/*
 * ListView adapter over a caller-owned list of Record rows. item_record is inflated only when no
 * row is recycled, and its three TextViews are cached in the view's tag. Each call fills in the
 * record's name, date and amount.
 */
package cn.bmob.fans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bmob.fans.R;
import cn.bmob.fans.models.Record;

import java.util.List;

/**
 * Rows of income or expense Records for the balance tab: name, date and amount.
 */
public class RecordAdapter extends BaseAdapter {
    List<Record> records;
    Context context;

    public RecordAdapter(Context context, List<Record> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Record record = records.get(position);
        ViewHolder holder;
        // Recycled rows reuse the ViewHolder from the tag. New rows are inflated with the parent
        // for layout params but are not attached, as ListView requires.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_record_name);
            holder.date = (TextView) convertView.findViewById(R.id.tv_record_date);
            holder.money = (TextView) convertView.findViewById(R.id.tv_record_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(record.getRecordName());
        // A missing date shows empty.
        holder.date.setText(record.getRecordDate() == null ? "" : record.getRecordDate().getDate());
        // The amount is shown as stored, with no sign for income or expense; for example, 3.0
        // prints "3.0元" whatever the recordType is.
        holder.money.setText(record.getRecordMoney() + "元");
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView date;
        TextView money;
    }
}
