/*
 * Fragment for one pager page, showing a photo with an optional title and caption panel.
 * newInstance puts filename, title, caption and the starting caption visibility into arguments,
 * and stores the image loader in a static field shared by all instances. onCreate reads the
 * arguments back, and saved state overrides the visibility. onCreateView clears the image view,
 * asks the loader for the image, fills in the texts, and shows the sliding panel only when
 * captions are visible and some text exists; onDestroyView releases the image view.
 * setCaptionVisible changes visibility later, and onSaveInstanceState keeps it across recreation.
 */
package com.DalreZa.AndrianG;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PhotoViewerFragment extends Fragment {

	/**
	 * Key passed to the image loader; it is also set as the view's tag while a load is pending.
	 */
	String filename;
	PhotoPagerImageView imageView;
	private boolean shouldRegisterContextMenu = !FeatureCheck.isEnabled();
	private boolean contextMenuEnabled = true;
	/**
	 * Static, so the loader from the latest newInstance call serves every instance; onCreate falls
	 * back to ImageLoader.get when none is set.
	 */
	private static ImageLoader _imageLoader = null;
	private boolean captionVisible;
	private String title;
	private String caption;
	/**
	 * True when the title or the caption is non-empty; computed in onCreate.
	 */
	private boolean hasText;
	private boolean captionChanged;

	static PhotoViewerFragment newInstance(String filename, String title, String caption,
			boolean captionVisible, ImageLoader imageLoader) {
		PhotoViewerFragment photoViewerFragment = new PhotoViewerFragment();

		Bundle args = new Bundle();
		args.putString("filename", filename);
		args.putString("title", title);
		args.putString("caption", caption);
		// Saved state uses the same key, so a restored value replaces this argument.
		args.putBoolean("initial_caption_visibiliity", captionVisible);
		photoViewerFragment.setArguments(args);

		_imageLoader = imageLoader;

		return photoViewerFragment;
	}

	public PhotoViewerFragment() {
		super();

		imageView = null;
		title = "";
		caption = "";
		captionVisible = true;
		captionChanged = false;
	}

	public final void setCaptionVisible(final boolean visible, final boolean animated) {
		// Stored even when there is no view yet, so onCreateView applies it later.
		captionVisible = visible;

		View v = getView();
		if (v != null) {
			captionChanged = false;

			// holder layout
			SlidingPanel holderLayout = (SlidingPanel)v.findViewById(R.id.textHolder);
			if (holderLayout != null) {
				boolean nowVisible = false;
				if (visible) {
					// A page with neither a title nor a caption keeps the panel hidden even when
					// visible is true.
					if (captionVisible && hasText)
						nowVisible = true;
				} else {
					nowVisible = false;
				}

				holderLayout.setPanelVisible(nowVisible, animated);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments, the defaults are missing.png, empty texts and a visible caption.
		filename = (getArguments() != null ? getArguments().getString("filename") : "missing.png");
		title = (getArguments() != null ? getArguments().getString("title") : "");
		caption = (getArguments() != null ? getArguments().getString("caption") : "");
		captionVisible = (getArguments() != null ? getArguments().getBoolean("initial_caption_visibiliity") : true);
		if (savedInstanceState != null)
			captionVisible = savedInstanceState.getBoolean("initial_caption_visibiliity", captionVisible);

		// Requires title and caption to be non-null; getString returns null for a key absent from
		// the arguments.
		hasText = !(title.equals("") && caption.equals(""));
		if (_imageLoader == null)
			_imageLoader = ImageLoader.get(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater != null ? (inflater.inflate(R.layout.fragment_photo_viewer, container, false)) : (null);

		if (view != null) {
			// image
			imageView = (PhotoPagerImageView) view.findViewById(R.id.photo);
			imageView.resetState();
			// Clears any image and background before the new load starts.
			imageView.setImageDrawable(null);
			imageView.setBackgroundDrawable(null);
			ImageLoadCallback loadCallback = new ImageLoadCallback(imageView, filename);
			// The filename tag stays while the image is still pending. A drawable returned at once
			// is shown directly, and the tag is then cleared.
			imageView.setTag(filename);
			BitmapDrawable drawable = (_imageLoader != null ? (_imageLoader.loadImage(filename, loadCallback)) : (null));
			if (drawable != null) {
				imageView.setImageBitmapReset(drawable.getBitmap());
				imageView.setTag(null);
			}

			if (shouldRegisterContextMenu || contextMenuEnabled) {
				registerForContextMenu(view);
			}

			// text
			TextView titleTextView = (TextView)view.findViewById(R.id.title);
			if (titleTextView != null) {
				titleTextView.setText(title);
			}
			TextView captionTextView = (TextView)view.findViewById(R.id.caption);
			if (captionTextView != null) {
				// The caption is parsed as HTML, while the title is shown as plain text.
				captionTextView.setText(Html.fromHtml(caption));
			}

			// show text boolean
			if (savedInstanceState != null)
				captionVisible = savedInstanceState.getBoolean("initial_caption_visibiliity", captionVisible);

			// holder layout
			SlidingPanel holderLayout = (SlidingPanel)view.findViewById(R.id.textHolder);
			if (holderLayout != null) {
				boolean nowVisible = false;
				if (captionVisible && hasText)
					nowVisible = true;

				// Set without animation because the view is still being built.
				holderLayout.setPanelVisible(nowVisible, false);
			}
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		if (imageView != null) {
			// Drops the drawables and the field so the bitmap is not held once the view is gone.
			imageView.setImageDrawable(null);
			imageView.setBackgroundDrawable(null);
			imageView = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Saved under the key that onCreate and onCreateView read back.
			outState.putBoolean("initial_caption_visibiliity", captionVisible);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
