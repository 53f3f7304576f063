/*
 * Holds one news item: its identifiers, category, text, dates, image links and a list of attached
 * image beans. The bean travels whole as an Intent extra to the detail screen.
 */
package common.bean;

import java.util.LinkedList;

public class NewsBean extends ResponseData {
    private static final long serialVersionUID = 1L;
    public String news_id, message, id, result1, category_id, category_name;
    public String title, description, add_date, image_path, news_image,total_data;
    /**
     * LinkedList is Serializable, so these entries are carried along when the bean is put in an
     * Intent.
     */
    public LinkedList<LoginBean> images = new LinkedList<LoginBean>();

    @Override
    public void release() {
        category_id=null;
        category_name=null;
        total_data=null;
        news_image = null;
        title = null;
        description = null;
        result1 = null;
        image_path = null;
        message = null;
        id = null;
        add_date = null;
        news_id = null;
        super.release();
        callGC();
    }
}
