/*
 * Binds Feed items to item_feed rows, reusing each recycled row's widgets through a holder kept in
 * its tag, loading the first image with Glide and opening InfoActivity with the feed's url on a
 * tap. getCount, getItem and getView all read the snapshot in mShown and never the owner's live
 * list, so a refresh becomes visible only once the owner calls notifyDataSetChanged.
 */
package cn.bmob.feeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.feeds.R;
import cn.bmob.feeds.bean.Feed;
import cn.bmob.feeds.ui.activity.InfoActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the feeds list: title, source and the feed's first image; a tap opens the feed's page.
 * Shows a copy of the list taken at each notifyDataSetChanged, so the owner may clear its list
 * for a refresh while the old rows stay until the new ones arrive.
 */
public class FeedAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Feed> mFeeds;
    /**
     * Replaced, not edited, on each notifyDataSetChanged, so changes to mFeeds stay hidden until
     * that call.
     */
    private List<Feed> mShown;

    public FeedAdapter(Context context, List<Feed> feeds) {
        mContext = context;
        mFeeds = feeds;
        // Starts from the feeds already in the owner's list, so rows show before any notify call.
        mShown = new ArrayList<>(feeds);
    }

    @Override
    public void notifyDataSetChanged() {
        // The copy is taken before notifying, so the redraw that the notify starts reads the new
        // snapshot.
        mShown = new ArrayList<>(mFeeds);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public Feed getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after a refresh the same id can name a different feed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feed, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_feed_title);
            holder.source = (TextView) convertView.findViewById(R.id.tv_feed_source);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_feed_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final because the click listener below captures it.
        final Feed feed = getItem(position);
        holder.title.setText(feed.getTitle());
        holder.source.setText(feed.getSource());
        if (feed.getImages() != null && feed.getImages().size() > 0) {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(feed.getImages().get(0)).into(holder.image);
        } else {
            // A recycled row can still hold an earlier feed's image or a pending load, so the
            // Glide request is cleared before the view is hidden.
            Glide.clear(holder.image);
            holder.image.setVisibility(View.GONE);
        }
        // A new listener on each bind, so a recycled row opens the feed it now shows and not the
        // one it was built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoActivity.loadFeeds(mContext, feed.getUrl());
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView source;
        ImageView image;
    }
}
