/*
 * Builds each row of a Product list, either as a full-width banner image or as a venue card with
 * text, a rounded icon, a body image, a bookmark and like and share controls. The hosting Context
 * must implement GetWebUrl: the constructor casts it, and the share frame hands the row's web_url
 * to it. Bookmarking appends a copy of the product to a serialized list in the private file
 * vemuzobject.data. It also stores the websiteID in the default shared preferences, which getView
 * reads back to show the bookmarked icon.
 */
package com.belrodex.consumer.acticty;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareButton;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.belrodex.consumer.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ProductListAdapterSimple extends ArrayAdapter<Product> {

	List<Product> mylist;
	View menu;

	/**
	 * Host context, cast in the constructor; it receives web_url when a row's share frame is
	 * tapped.
	 */
	GetWebUrl listner;

	public interface GetWebUrl {
		void webUrl(String url);
	}

	public ProductListAdapterSimple(Context _context, List<Product> _mylist) {
		super(_context, R.layout.website_list, _mylist);
		mylist = _mylist;
		// Throws ClassCastException at construction if the Context does not implement GetWebUrl.
		listner = (GetWebUrl) _context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView;
		LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored and a fresh row is inflated on each call, so every listener and
		// image request below binds to a new view.
		itemView = vi.inflate(R.layout.website_list, parent, false);
		final Product product = getItem(position);
		TextView txtTitle = (TextView) itemView.findViewById(R.id.btitle);
		// Titles longer than 30 characters are cut: a 45-character title becomes its first 30
		// characters plus "...", 33 in all.
		txtTitle.setText(product.title.length() > 30 ? product.title.substring(0, 30) + "..." : product.title);

		TextView txtAddress = (TextView) itemView.findViewById(R.id.baddress);
		txtAddress.setText(product.address);

		TextView txtCity = (TextView) itemView.findViewById(R.id.bcity);
		txtCity.setText(product.city);

		TextView txtType = (TextView) itemView.findViewById(R.id.bbtype);
		txtType.setText(product.type);

		FrameLayout thumbnailLi = (FrameLayout) itemView.findViewById(R.id.thumbnail);
		ImageView img = (ImageView) itemView.findViewById(R.id.image);
		LinearLayout thumbnailLi2 = (LinearLayout) itemView.findViewById(R.id.thumbnail2);
		ImageView img2 = (ImageView) itemView.findViewById(R.id.image2);
		ImageView img_main = (ImageView) itemView.findViewById(R.id.imageView_main);

		final ProgressBar progressView = (ProgressBar) itemView.findViewById(R.id.progressbar);
		final ProgressBar progressViewIcon = (ProgressBar) itemView.findViewById(R.id.progressbar_icon);

		// A case-insensitive "S" marks a banner row, which loads only img_url into the second
		// image.
		if (product.isBanner.equalsIgnoreCase("S")) {
			Picasso.with(getContext()).load(product.img_url).into(img2);
		} else {
			Transformation transformation = new RoundedTransformationBuilder().borderColor(Color.parseColor("#FFDAD6D6")).borderWidthDp(1).cornerRadiusDp(5).oval(false)
					.build();
			Picasso.with(getContext()).load(product.body_img_url).fit().placeholder(R.drawable.bodyplaceholder).into(img_main, new Callback() {
				@Override
				public void onSuccess() {
					// Success of the body image hides progressbar_icon; onError is empty, so that
					// spinner stays shown after a failed load.
					progressViewIcon.setVisibility(View.GONE);
				}

				@Override
				public void onError() {

				}
			});
			Picasso.with(getContext()).load(product.img_url).transform(transformation).fit().placeholder(R.drawable.iconplaceholder).into(img, new Callback() {
				@Override
				public void onSuccess() {
					// Success of the icon hides progressbar; a failed load leaves it showing.
					progressView.setVisibility(View.GONE);
				}

				@Override
				public void onError() {

				}
			});
		}

		final ImageView btnBookMark = (ImageView) itemView.findViewById(R.id.bookmarkimg);
		// LoadPreferences
		SharedPreferences prefWebID = PreferenceManager.getDefaultSharedPreferences(getContext());
		// The key is "websiteID" plus the id, and the value written at bookmark time is the id
		// itself, so a bookmarked product matches; an absent key leaves the icon as inflated.
		String webIDArray = prefWebID.getString("websiteID" + product.websiteID, "");
		Log.e("webIDArray", "" + webIDArray);

		if (webIDArray.contains(product.websiteID)) {
			btnBookMark.setImageResource(R.drawable.bookmark);
			// Content description "1" is the flag the click handler tests, so a bookmarked row
			// ignores further taps.
			btnBookMark.setContentDescription("1");
		}

		// Banner rows hide every text, the icon frame and the bookmark, while card rows hide the
		// banner frame instead.
		if (product.isBanner.equalsIgnoreCase("S")) {
			thumbnailLi.setVisibility(View.GONE);
			txtTitle.setVisibility(View.GONE);
			txtAddress.setVisibility(View.GONE);
			txtCity.setVisibility(View.GONE);
			txtType.setVisibility(View.GONE);
			btnBookMark.setVisibility(View.GONE);
		} else {
			thumbnailLi2.setVisibility(View.GONE);
		}

		btnBookMark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only while the description reads "0"; once it is "1", repeated taps on this
				// view add nothing.
				if (btnBookMark.getContentDescription().toString().equalsIgnoreCase("0")) {
					try {
						List<Product> bproduct = new ArrayList<Product>();

						try
				        {
				            // A missing file on the first bookmark, or any IOException, leaves
				            // bproduct as an empty list, so the write below starts a new file.
				            FileInputStream fis = getContext().openFileInput("vemuzobject.data");
				            ObjectInputStream is = new ObjectInputStream(fis);
				            
							try {
								bproduct = ((List<Product>) is.readObject());
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							}
				            is.close();
				        }
				        catch (final IOException e)
				        {
				        }

						// Appends a new Product copied from the row, then rewrites the whole list
						// over the file's previous contents.
						bproduct.add(new Product(product.title, product.address, product.city, product.type, product.img_url, product.web_url, product.websiteID, product.isBanner,
								product.body_img_url));
						FileOutputStream fos = getContext().openFileOutput("vemuzobject.data", Context.MODE_PRIVATE);
						ObjectOutputStream os = new ObjectOutputStream(fos);
						os.writeObject(bproduct);
						os.close();

						// The icon, flag and preference change only after the write succeeds; an
						// IOException from opening or writing skips them.
						btnBookMark.setImageResource(R.drawable.bookmark);
						btnBookMark.setContentDescription("1");

						SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
						SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
						prefsEditor.putString("websiteID" + product.websiteID, product.websiteID);
						prefsEditor.commit();

					} catch (IOException e) {
					}

				}
			}
		});

		FrameLayout btnLiked = (FrameLayout) itemView.findViewById(R.id.btn_liked);
		btnLiked.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("like", "Clicked" + product.web_url);
			}
		});

		LikeView likeView = (LikeView) itemView.findViewById(R.id.likeView);
		likeView.setLikeViewStyle(LikeView.Style.STANDARD);
		likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
		// The web_url serves as the Open Graph object id for the like button.
		likeView.setObjectIdAndType(product.web_url, LikeView.ObjectType.OPEN_GRAPH);

		FrameLayout comment = (FrameLayout) itemView.findViewById(R.id.btn_comment);
		comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("share", "Clicked");
			}
		});

		// The share button's content is a link to the same web_url.
		ShareLinkContent contentComment = new ShareLinkContent.Builder().setContentUrl(Uri.parse(product.web_url)).build();

		ShareButton shareDialog = (ShareButton) itemView.findViewById(R.id.fb_comment_button);
		shareDialog.setShareContent(contentComment);

		FrameLayout share = (FrameLayout) itemView.findViewById(R.id.btn_shared);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listner.webUrl(product.web_url);
			}
		});

		return itemView;
	}

}
