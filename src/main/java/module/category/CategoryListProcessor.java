/*
 * Fetches the category list. getHttp builds a GET_CATEGORY URL from the parameter map. parseList
 * sends that request, checks the HTTP status and turns each numbered entry under responseData into
 * a LoginBean with id and name. Results come back sorted by their numeric key. The HttpObject form
 * of parseObject returns null, so passing this processor to SimpleObjectFactory.getResponseObject
 * would yield null.
 */
package module.category;

import common.bean.LoginBean;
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

public class CategoryListProcessor extends HttpOperation implements HttpProcessor
{
    public enum GET_CATEGORYLIST_REQUEST implements Request
    {
        /**
         * There are no constants, so this call has no typed request parameters, although getHttp
         * still accepts a map.
         */
        ;
        @Override
        public String getParameter()
        {
            return name();
        }
    }

    public enum GET_CATEGORYLIST_RESPONSE implements Response
    {
        name, id
    }

    @Override
    public ResponseData parseObject(HttpObject object)
    {
        return null;
    }

    @Override
    public LoginBean parseObject(JSONObject object) throws JSONException
    {
        LoginBean data = new LoginBean();
        // Both fields are read through the inherited get helper using the response enum names as
        // JSON keys.
        data.id = get(GET_CATEGORYLIST_RESPONSE.id.name(), object);
        data.name = get(GET_CATEGORYLIST_RESPONSE.name.name(), object);

        return data;
    }

    @Override
    public HttpObject getHttp(Map<Request, String> mapParams)
    {
        HttpObject object = new HttpObject();
        object.setInfo(HttpRequester.GET_CATEGORY);
        object.setUrl(generateUrlWithParams(HttpRequester.GET_CATEGORY, mapParams));

        return object;
    }
    @Override
    public List<LoginBean> parseList(HttpObject object)
    {
        // Keyed by the parsed integer, so output follows numeric order, not JSON key order: keys
        // "10", "2", "1" come out as 1, 2, 10.
        SortedMap<Integer, LoginBean> map = new TreeMap<Integer, LoginBean>();
        LoginBean data = new LoginBean();
        object = request(object);
        checkHttpStatus(object, data);
        // When the status check marks the call failed, the map is still empty, so the caller gets
        // an empty list.
        if (Response.RESPONSE_RESULT.failed == data.result)
        {
            return new LinkedList<LoginBean>(map.values());
        }

        try
        {
            JSONObject responseObj = new JSONObject(object.getResponseString());
            JSONObject responseData = responseObj.getJSONObject(Response.STANDARD.responseData.name());
            Iterator<String> resIter = responseData.keys();
            // Entries are parsed only when a key "1" exists, so a response without it gives an
            // empty list.
            if (responseData.has("1"))
            {
                for (; resIter.hasNext(); )
                {
                    String key = resIter.next();
                    JSONObject resItem = responseData.getJSONObject(key);
                    LoginBean dataObject = parseObject(resItem);
                    // A non-numeric key throws here, and the catch below keeps the entries already
                    // added.
                    map.put(Integer.parseInt(key), dataObject);
                }
            }
        } catch (Exception e)
        {
        }
        finally
        {
            // This runs after both success and failure of parsing, but not on the early
            // failed-status return.
            data.release();
            object.release();
        }
        return new LinkedList<LoginBean>(map.values());
    }

}
