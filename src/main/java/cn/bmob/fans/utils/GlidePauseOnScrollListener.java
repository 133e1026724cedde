/*
 * Ties GalleryFinal's scroll pause and resume to Glide, so image requests stop during scrolling or
 * flinging and restart afterwards.
 */
package cn.bmob.fans.utils;

import com.bumptech.glide.Glide;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * Pauses Glide's requests while GalleryFinal's lists scroll.
 */
public class GlidePauseOnScrollListener extends PauseOnScrollListener {

    /**
     * The two flags choose whether a plain scroll, a fling, or both pause loading.
     */
    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        Glide.with(getActivity()).resumeRequests();
    }

    @Override
    public void pause() {
        Glide.with(getActivity()).pauseRequests();
    }
}
