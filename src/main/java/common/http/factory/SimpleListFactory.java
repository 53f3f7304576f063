/*
 * Builds the parameter map for each list request and hands it to a new processor of the matching
 * kind. getResponseList does the shared work: the processor's getHttp turns the map into an
 * HttpObject and its parseList turns that into the list. The calls block on the network, so
 * callers run them in background tasks.
 */
package common.http.factory;

import common.bean.LoginBean;
import common.bean.NewsBean;
import common.bean.ResponseData;
import common.http.HttpProcessor;
import common.http.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.category.CategoryListProcessor;
import module.category.GetNewProcessor;
import module.module.search.SearchProcessor;

/**
 * Builds the request parameter map for each list call and passes it to a new processor instance.
 */
public class SimpleListFactory implements BaseFactory
{
    private static SimpleListFactory factory;

    private SimpleListFactory()
    {
    }

    /**
     * Created on the first call and reused after that.
     */
    public static SimpleListFactory getInstance()
    {
        if (factory == null)
        {
            factory = new SimpleListFactory();
        }
        return factory;
    }

    public <T extends ResponseData> List<T> getResponseList(HttpProcessor processor, Map<Request, String> params)
    {
        // getHttp only prepares the request; parseList is given the prepared object and returns
        // the list.
        return processor.parseList(processor.getHttp(params));
    }

    public List<LoginBean> getCategoryList()
    {
        // Categories need no parameters, so the URL is the base plus the file name with no query.
        return getResponseList(new CategoryListProcessor(), new HashMap<Request, String>());
    }

    public List<NewsBean> getNewsList(String category_id, String start)
    {
        Map<Request, String> mapParams = new HashMap<>();
        // MainActivity passes an empty category_id for All news; both values are sent as given.
        mapParams.put(GetNewProcessor.GET_NEWSLIST_REQUEST.category_id, category_id);
        mapParams.put(GetNewProcessor.GET_NEWSLIST_REQUEST.start, start);
        return getResponseList(new GetNewProcessor(), mapParams);
    }

    public List<NewsBean> getSearchList(String keyword, String start)
    {
        Map<Request, String> mapParams = new HashMap<>();
        mapParams.put(SearchProcessor.GET_SEARCH_REQUEST.keyword, keyword);
        mapParams.put(SearchProcessor.GET_SEARCH_REQUEST.start, start);
        return getResponseList(new SearchProcessor(), mapParams);
    }
}
