/*
 * Shows a news item's images as swipeable pages. instantiateItem inflates a page, adds it to the
 * container and loads the image for that position with Picasso. A progress bar stays visible until
 * the load finishes or fails. Tapping an image opens DialogImageGallery on the same list at that
 * position. destroyItem removes the page view again.
 */
package module.detail;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.galvebex.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import common.bean.LoginBean;
import common.bean.NewsBean;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter
{


    Context context;
    LayoutInflater inflater;
    NewsBean  alldata;

    /**
     * The page count and each page's image URL come from this list, which the adapter keeps by
     * reference.
     */
    List<LoginBean> imageList;

    public ViewPagerAdapter(Context context, List<LoginBean> imagePathList)
    {
        this.context = context;
        this.imageList = imagePathList;
        // The list is dereferenced here, so a null list throws in the constructor.
        Log.e("path" , ""+imagePathList.size());

    }

    public int getCount()
    {
        return imageList.size();
    }

    public boolean isViewFromObject(View view, Object object)
    {
        // Pages are the views returned by instantiateItem.
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, final int position)
    {

        // The inflater is fetched again for every page.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final  View itemView = inflater.inflate(R.layout.item_view_pager, container, false);

        ImageView img = (ImageView) itemView.findViewById(R.id.img_property);
        final ProgressBar pb = (ProgressBar) itemView.findViewById(R.id.progressBar_image);
        // The page is attached before loading starts, so the progress bar shows while Picasso
        // works.
        container.addView(itemView);
        // Both callbacks hide the progress bar, so a failed load leaves an empty image instead of
        // a spinner.
        Picasso.with(context).load(imageList.get(position).image).into(img, new Callback()
        {
            @Override
            public void onSuccess()
            {
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onError()
            {
                pb.setVisibility(View.GONE);
            }
        });
        img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if (imageList != null && imageList.size() > 0)
                {
                    // The dialog gets the whole list plus this page's position, so it can open at
                    // the tapped image.
                    DialogImageGallery d = new DialogImageGallery(context,imageList, position);
                    d.show();

                }
            }
        });
        // The returned view is the key that isViewFromObject compares against.
        return itemView;
    }

    /**
     * Removes the view that instantiateItem added. The cast relies on its RelativeLayout root.
     */
    public void destroyItem(ViewGroup container, int position, Object object)
    {

        container.removeView((RelativeLayout) object);

    }
}
