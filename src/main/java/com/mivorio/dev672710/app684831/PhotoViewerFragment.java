/*
 * Builds one photo page from its arguments: newInstance stores path, title, caption and caption
 * state, and onCreateView inflates photo_page, fills the texts, applies the caption state,
 * registers the photo for the activity's context menu and asks the image cache for the photo. A
 * cache hit is shown at once; a miss leaves the image empty until the ThumbnailLoadTask sets it,
 * matched through the view's tag. The loader is a plain field, not an argument, so a recreated
 * fragment fetches it again.
 */
package com.mivorio.dev672710.app684831;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Argument keys; setCaptionVisible rewrites CAPTION_SHOWN, so the bundle always holds the
     * current caption state.
     */
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_SHOWN = "captionShown";

    private ImageCache loader;
    /**
     * Null until onCreateView runs, which is why setCaptionVisible checks it before touching the
     * view.
     */
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsShown, ImageCache loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_SHOWN, captionsShown);
        fragment.setArguments(args);
        // Passed by field rather than through the bundle, so it lasts only as long as this
        // instance.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) page.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = (TextView) page.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        // Applies the stored state to the caption view made just above.
        setCaptionVisible(args.getBoolean(CAPTION_SHOWN), false);

        // A long press on the photo opens the screen's context menu.
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        getActivity().registerForContextMenu(photo);

        // A page that the pager restores after recreation was not handed a loader.
        if (loader == null) {
            loader = ImageCache.getInstance(getActivity());
        }
        String path = args.getString(PATH);
        // The tag must be set before loading, because ThumbnailLoadTask sets the image only while
        // the tag still equals this path.
        photo.setTag(path);
        // A new task is made for each created view, but its load runs only on a cache miss.
        BitmapDrawable drawable = loader.loadDrawable(path, new ThumbnailLoadTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        return page;
    }

    /**
     * Shows or hides the caption. The state is kept in the arguments, so a page whose view does
     * not exist yet shows it when the view is made.
     */
    public void setCaptionVisible(boolean visible, boolean userTriggered) {
        // Changing the bundle in place keeps the state across recreation, since the framework
        // saves and restores a fragment's arguments.
        getArguments().putBoolean(CAPTION_SHOWN, visible);
        if (captionView != null) {
            captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
