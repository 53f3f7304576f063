/*
 * Loads one news article for a news_id. getHttp builds a NEWS_DETAIL URL. The HttpObject form of
 * parseObject sends the request, checks the status and copies the article fields and numbered
 * image entries from responseData into a NewsBean. This is the path SimpleObjectFactory.getDetail
 * uses. The JSON form of parseObject and parseList both return null.
 */
package module.detail;

import android.util.Log;

import common.bean.LoginBean;
import common.bean.NewsBean;
import common.bean.ResponseData;
import common.bean.SimpleData;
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

public class DetailProcessor extends HttpOperation implements HttpProcessor
{
    public enum DETAIL_PARAMS implements Request
    {
        /**
         * SimpleObjectFactory.getDetail fills this key with the article id.
         */
        news_id;

        @Override
        public String getParameter()
        {
            return name();
        }
    }

    public enum DETAIL_RESPONSE implements Response
    {
        result, news_id, id, category_id, category_name, title, news_image, add_date, image
    }

    /**
     * Returns null; article parsing happens in the HttpObject overload below.
     */
    @Override
    public ResponseData parseObject(JSONObject object) throws JSONException
    {
        return null;
    }


    @Override
    public List<SimpleData> parseList(HttpObject object)
    {
        return null;
    }

    @Override
    public HttpObject getHttp(Map<Request, String> mapParams)
    {
        HttpObject object = new HttpObject();
        object.setInfo(HttpRequester.NEWS_DETAIL);
        object.setUrl(generateUrlWithParams(HttpRequester.NEWS_DETAIL, mapParams));

        return object;
    }

    @Override
    public NewsBean parseObject(HttpObject object)
    {

        // The same bean carries the HTTP status from checkHttpStatus and the parsed article
        // fields, so callers test its result before reading fields.
        NewsBean data = new NewsBean();
        object = request(object);
        checkHttpStatus(object, data);
        // On a failed status only the message is set, and the body is not parsed.
        if (Response.RESPONSE_RESULT.failed == data.result)
        {
            data.message = "No Data Found.";
            data.result = Response.RESPONSE_RESULT.failed;
        }
        else
        {
            try
            {
                JSONObject responseObj = new JSONObject(object.getResponseString());
                JSONObject responseData = responseObj.getJSONObject(Response.STANDARD.responseData.name());

                if (responseData.has("result"))
                {
                    // The body's own "result" value goes into result1, separate from the status
                    // result set by checkHttpStatus.
                    data.result1 = responseData.getString("result");
                }
                if (responseData.has("id"))
                {
                    // The JSON "id" key fills news_id.
                    data.news_id = responseData.getString("id");
                }
                if (responseData.has("category_id"))
                {
                    data.category_id = responseData.getString("category_id");
                }
                if (responseData.has("category_name"))
                {
                    data.category_name = responseData.getString("category_name");
                }
                if (responseData.has("title"))
                {
                    data.title = responseData.getString("title");
                }
                if (responseData.has("news_image"))
                {
                    data.news_image = responseData.getString("news_image");
                }

                if (responseData.has("add_date"))
                {
                    data.add_date = responseData.getString("add_date");
                }
                if (responseData.has("description"))
                {
                    // Description is read even though DETAIL_RESPONSE has no such constant,
                    // because these keys are literal strings.
                    data.description = responseData.getString("description");
                }

                JSONObject image_path = null;
                if (responseData.has("image_path"))
                {
                    // A non-object image_path yields null here and is skipped below.
                    image_path = responseData.optJSONObject("image_path");
                }


                if (image_path != null && image_path.length() > 0)
                {
                    data.images = parseImageList(image_path);
                }

            } catch (Exception e)
            {
                e.printStackTrace();
                // Any parse error marks the whole result failed, though fields copied before the
                // error stay set on the bean.
                data.message = "Sorry. We are unable to login you. Please try again.";
                Log.e("In Elase", "Exception");
                data.result = Response.RESPONSE_RESULT.failed;

            }
            finally
            {
                // Releases the request object after success or after a parse error; the
                // failed-status branch above does not reach this.
                object.release();
            }
        }
        return data;
    }

    /**
     * Entries are sorted by integer key, and a non-numeric key stops parsing but keeps the images
     * already added.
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
        }
        return new LinkedList<LoginBean>(map.values());
    }

    /**
     * Reads only the image URL from each entry.
     */
    private LoginBean parseObjectItem(JSONObject object) throws JSONException
    {
        LoginBean data = new LoginBean();
        if (object.has("image"))
        {
            data.image = get(DETAIL_RESPONSE.image.name(), object);
        }
        return data;
    }

}
