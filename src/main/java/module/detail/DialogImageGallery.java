/*
 * Shows a news item's images in a full-screen dialog, one per page of a ViewPager. Each page is an
 * ImageView created on demand, filled by Picasso from the image field of the matching LoginBean
 * and removed when the pager lets it go. The pager starts at the position passed in, so the tapped
 * image is shown first.
 */
package module.detail;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvebex.R;
import com.squareup.picasso.Picasso;

import common.bean.LoginBean;

import java.util.List;

/**
 * Full-screen gallery of a news item's images, opened at the one that was tapped.
 */
public class DialogImageGallery extends Dialog
{
    public DialogImageGallery(final Context context, final List<LoginBean> images, int position)
    {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_gallery);
        ViewPager pager = (ViewPager) findViewById(R.id.gallery_pager);
        pager.setAdapter(new PagerAdapter()
        {
            @Override
            public int getCount()
            {
                // Reads the list's size on each call, so the page count follows the list it was
                // given.
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object)
            {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position)
            {
                ImageView image = new ImageView(context);
                // Picasso loads the image asynchronously into the new view.
                Picasso.with(context).load(images.get(position).image).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object)
            {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the position exists; e.g. 3 images and position 1 open on the
        // second image.
        pager.setCurrentItem(position);
    }
}
