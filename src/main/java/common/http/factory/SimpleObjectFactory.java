/*
 * Turns typed call arguments into a request parameter map, hands that map to a new processor, and
 * returns the parsed bean. Each call method except addRegId builds a HashMap keyed by the
 * processor's own Request enum constants. All of them then delegate to getResponseObject, which
 * asks the processor for an HttpObject, parses it and then calls releaseProcessor. One shared
 * instance is created lazily by getInstance, and it holds no other state.
 */
package common.http.factory;

import com.module.category.Category_countProcessor;

import common.bean.LoginBean;
import common.bean.NewsBean;
import common.bean.ResponseData;
import common.bean.SimpleData;
import common.http.HttpProcessor;
import common.http.Request;
import common.http.bean.HttpObject;

import java.util.HashMap;
import java.util.Map;

import module.detail.DetailProcessor;
import module.login.ChangePassProcessor;
import module.login.ForgotPasswordProcessor;
import module.login.LoginProcessor;
import module.login.ResetProcessor;
import module.notification.GcmRegisterAddProcessor;
import module.staticpage.StaticPageProcessor;

/**
 * Builds the request parameter map for each call and passes it to a new processor instance. The
 * result is taken as the bean type that call returns.
 */
public class SimpleObjectFactory implements BaseFactory
{
    /**
     * Stays null until the first getInstance call creates the shared instance.
     */
    private static SimpleObjectFactory factory ;

    /**
     * Private, so the only way to get an instance is through getInstance.
     */
    private SimpleObjectFactory()
    {
    }

    public static SimpleObjectFactory getInstance()
    {
        if (factory == null)
        {
            factory = new SimpleObjectFactory();
        }
        return factory;
    }

    /**
     * getHttp must run before parseObject, because parsing reads the HttpObject it built. T is
     * taken unchecked, so asking for the wrong bean type fails at the caller's assignment, not
     * here.
     */
    public <T extends ResponseData> T getResponseObject(HttpProcessor processor, Map<Request, String> params)
    {
        HttpObject object = processor.getHttp(params);
        T resData = processor.parseObject(object);
        // Runs after parsing, so a collection request is made on every call, including calls whose
        // parsing failed without throwing.
        releaseProcessor(processor);
        return resData;
    }

    public SimpleData addRegId(Map<Request, String> mapParams)
    {
        // Unlike the other methods, this one uses the caller's map as given, so the caller must
        // supply the keys the processor expects.
        return getResponseObject(new GcmRegisterAddProcessor(), mapParams);
    }

    public LoginBean getForgotPasswordDetail(String email, String birthdate)
    {
        Map<Request, String> mapParams = new HashMap<>();
        // The email value is sent under the processor's username key.
        mapParams.put(ForgotPasswordProcessor.FORGOT_PASSWORD_REQUEST_PARAMS.username, email);
        mapParams.put(ForgotPasswordProcessor.FORGOT_PASSWORD_REQUEST_PARAMS.birthdate, birthdate);
        return getResponseObject(new ForgotPasswordProcessor(), mapParams);
    }

    public LoginBean getResetPasswordDetail(String user_id)
    {
        Map<Request, String> mapParams = new HashMap<>();
        mapParams.put(ResetProcessor.RESET_PARAMS.user_id, user_id);
        return getResponseObject(new ResetProcessor(), mapParams);
    }

    public NewsBean getCategoryCount(String category_id)
    {
        Map<Request, String> mapParams = new HashMap<>();
        mapParams.put(Category_countProcessor.COUNT_PARAMS.category_id, category_id);
        return getResponseObject(new Category_countProcessor(), mapParams);
    }

    public LoginBean getLoginDetail(String username, String password)
    {
        Map<Request, String> mapParams = new HashMap<>();
        mapParams.put(LoginProcessor.LOGIN_PARAMS.username, username);
        mapParams.put(LoginProcessor.LOGIN_PARAMS.password, password);
        return getResponseObject(new LoginProcessor(), mapParams);
    }

    public NewsBean getDetail(String news_id)
    {
        Map<Request, String> mapParams = new HashMap<>();
        mapParams.put(DetailProcessor.DETAIL_PARAMS.news_id, news_id);
        return getResponseObject(new DetailProcessor(), mapParams);
    }

    /**
     * All three values go into one map, and key order does not matter because the processor looks
     * them up by key.
     */
    public LoginBean change_pass(String old_password, String new_password, String userId)
    {
        Map<Request, String> mapParams = new HashMap<>();
        mapParams.put(ChangePassProcessor.CHANGE_PARAMS.old_password, old_password);
        mapParams.put(ChangePassProcessor.CHANGE_PARAMS.new_password, new_password);
        mapParams.put(ChangePassProcessor.CHANGE_PARAMS.user_id, userId);
        return getResponseObject(new ChangePassProcessor(), mapParams);
    }

    public LoginBean getStaticDetail(String id)
    {
        Map<Request, String> mapParams = new HashMap<>();
        mapParams.put(StaticPageProcessor.STASTIC_PAGE_REQUEST_PARAMS.id, id);
        return getResponseObject(new StaticPageProcessor(), mapParams);
    }

    /**
     * The processor argument is not used, so releasing one only triggers the collection request.
     */
    public void releaseProcessor(HttpProcessor processor)
    {
        callGC();
    }

    public void callGC()
    {
        // The JVM treats this as a hint and may defer or ignore the collection.
        System.gc();
    }
}
