/*
 * ListView adapter over a caller-owned list of Order rows. getView inflates item_order only when
 * there is no row to recycle and caches its five TextViews in a ViewHolder tag. It then fills them
 * from the order, turning payType into a payment name and showing empty text for a missing date or
 * id.
 */
package cn.bmob.fans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bmob.fans.R;
import cn.bmob.fans.models.Order;

import java.util.List;

/**
 * Rows of the user's Orders for the orders tab: name, price, way of payment, date and order id.
 */
public class OrderAdapter extends BaseAdapter {
    /**
     * Names of payType 1..4, as PayAct numbers them.
     */
    private static final String[] PAY_TYPES = new String[]{"支付宝", "微信", "QQ", "余额"};
    /**
     * The list is stored by reference, so later changes by the caller show up once
     * notifyDataSetChanged is called.
     */
    List<Order> orders;
    Context context;

    public OrderAdapter(Context context, List<Order> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id belongs to a slot and does not follow an order if the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Order order = orders.get(position);
        ViewHolder holder;
        // A null convertView means there is no row to recycle. Otherwise the holder saved with
        // setTag is reused, which skips the findViewById calls.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_order_name);
            holder.money = (TextView) convertView.findViewById(R.id.tv_order_money);
            holder.type = (TextView) convertView.findViewById(R.id.tv_order_type);
            holder.date = (TextView) convertView.findViewById(R.id.tv_order_date);
            holder.id = (TextView) convertView.findViewById(R.id.tv_order_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Integer payType = order.getPayType();
        holder.name.setText(order.getPayName());
        // The amount is a Double joined to the currency sign, so 12.5 shows as "12.5元" and 10
        // shows as "10.0元".
        holder.money.setText(order.getPayMoney() + "元");
        // Maps payType 1..4 to PAY_TYPES[0..3]; for example, 2 gives index 1. Null or any other
        // value shows an empty label instead of going out of bounds.
        holder.type.setText(payType != null && payType >= 1 && payType <= 4 ? PAY_TYPES[payType - 1] : "");
        // Uses BmobDate's own date string; a missing date shows empty.
        holder.date.setText(order.getPayDate() == null ? "" : order.getPayDate().getDate());
        // A missing id still shows the label, with nothing after it.
        holder.id.setText("订单号：" + (order.getPayId() == null ? "" : order.getPayId()));
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView money;
        TextView type;
        TextView date;
        TextView id;
    }
}
