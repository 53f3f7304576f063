/*
 * Fetches a page of news items for a category. getHttp builds a GET_NEWS URL from the category_id
 * and start parameters. parseList sends the request, checks the status and parses every numbered
 * entry under responseData into a NewsBean. The parseImageList and parseObjectItem helpers then
 * fill each bean's image list from its image_path object. Items and images are both ordered by
 * numeric key. The HttpObject form of parseObject returns null, so only the list path produces
 * data.
 */
package module.category;

import common.bean.LoginBean;
import common.bean.NewsBean;
import common.bean.ResponseData;
import common.http.HttpOperation;
import common.http.HttpProcessor;
import common.http.HttpRequester;
import common.http.Request;
import common.http.Response;
import common.http.bean.HttpObject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewProcessor extends HttpOperation implements HttpProcessor
{
    public enum GET_NEWSLIST_REQUEST implements Request
    {
        /**
         * These are the keys a caller puts in the map handed to getHttp; each one is sent under
         * its own enum name.
         */
        category_id, start;
        @Override
        public String getParameter()
        {
            return name();
        }
    }

    public enum GET_NEWSLIST_RESPONSE implements Response
    {
        category_name, id,title,description,category_id,image_path,news_image,image,total_data,add_date
    }

    /**
     * Returns null, so this processor gives nothing through a single-object call.
     */
    @Override
    public ResponseData parseObject(HttpObject object)
    {
        return null;
    }

    @Override
    public NewsBean parseObject(JSONObject object) throws JSONException
    {
        NewsBean data = new NewsBean();
        // Each field is copied only when its key is present, so missing keys leave that field at
        // the bean's default.
        if (object.has("id"))
        {
            data.id = get(GET_NEWSLIST_RESPONSE.id.name(), object);
        }
        if (object.has("category_name"))
        {
            data.category_name = get(GET_NEWSLIST_RESPONSE.category_name.name(), object);
        }
        if (object.has("description"))
        {
            data.description = get(GET_NEWSLIST_RESPONSE.description.name(), object);
        }
        if (object.has("title"))
        {
            data.title = get(GET_NEWSLIST_RESPONSE.title.name(), object);
        }
        if (object.has("news_image"))
        {
            data.news_image = get(GET_NEWSLIST_RESPONSE.news_image.name(), object);
        }
        if (object.has("total_data"))
        {
            data.total_data = get(GET_NEWSLIST_RESPONSE.total_data.name(), object);
        }
        if (object.has("add_date"))
        {
            data.add_date = get(GET_NEWSLIST_RESPONSE.add_date.name(), object);
        }

        JSONObject image_path = null;
        if (object.has("image_path"))
        {
            // optJSONObject gives null when image_path is not a JSON object, so a string or array
            // there is skipped rather than throwing.
            image_path = object.optJSONObject("image_path");
        }


        // An empty image_path object also leaves images unset.
        if (image_path != null && image_path.length() > 0)
        {
            data.images = parseImageList(image_path);
        }

        return data;
    }

    @Override
    public HttpObject getHttp(Map<Request, String> mapParams)
    {
        HttpObject object = new HttpObject();
        object.setInfo(HttpRequester.GET_NEWS);
        object.setUrl(generateUrlWithParams(HttpRequester.GET_NEWS, mapParams));

        return object;
    }

    @Override
    public List<NewsBean> parseList(HttpObject object)
    {
        // Sorting by integer key puts items in numeric order whatever order the JSON iterator
        // gives.
        SortedMap<Integer, NewsBean> map = new TreeMap<Integer, NewsBean>();
        NewsBean data = new NewsBean();
        object = request(object);
        checkHttpStatus(object, data);
        // A failed status returns an empty list without parsing the body.
        if (Response.RESPONSE_RESULT.failed == data.result)
        {
            return new LinkedList<NewsBean>(map.values());
        }

        try
        {
            JSONObject responseObj = new JSONObject(object.getResponseString());
            JSONObject responseData = responseObj.getJSONObject(Response.STANDARD.responseData.name());
            Iterator<String> resIter = responseData.keys();
            // Without a key "1" no items are parsed, and the result is empty.
            if (responseData.has("1"))
            {
                for (; resIter.hasNext(); )
                {
                    String key = resIter.next();
                    JSONObject resItem = responseData.getJSONObject(key);
                    NewsBean dataObject = parseObject(resItem);
                    // A non-numeric key throws, and the catch keeps only the items parsed before
                    // it.
                    map.put(Integer.parseInt(key), dataObject);
                }
            }
        } catch (Exception e)
        {
        }
        finally
        {
            data.release();
            object.release();
        }
        return new LinkedList<NewsBean>(map.values());
    }

    /**
     * Uses the same numbered-key pattern for images: {"1":{"image":"a"},"2":{"image":"b"}} becomes
     * two LoginBeans in that order.
     */
    private LinkedList<LoginBean> parseImageList(JSONObject responseData)
    {
        SortedMap<Integer, LoginBean> map = new TreeMap<Integer, LoginBean>();
        try
        {
            Iterator<String> resIter = responseData.keys();
            if (responseData.has("1"))
            {
                for (; resIter.hasNext(); )
                {
                    String key = resIter.next();
                    JSONObject resItem = responseData.getJSONObject(key);
                    LoginBean dataObject = parseObjectItem(resItem);
                    map.put(Integer.parseInt(key), dataObject);
                }
            }
        } catch (Exception e)
        {
            // The caller sees only the possibly partial list.
        }
        return new LinkedList<LoginBean>(map.values());
    }

    /**
     * Only the image field is read from each entry; the other LoginBean fields stay at their
     * defaults.
     */
    private LoginBean parseObjectItem(JSONObject object) throws JSONException
    {
        LoginBean data = new LoginBean();
        if (object.has("image"))
        {
            data.image = get(GET_NEWSLIST_RESPONSE.image.name(), object);
        }
        return data;
    }

}
