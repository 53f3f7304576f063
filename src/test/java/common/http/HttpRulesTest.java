package common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvebex.ServerTest;

import common.bean.LoginBean;
import common.bean.NewsBean;
import common.constants.AppConstants;
import common.http.bean.HttpObject;

import java.util.LinkedHashMap;
import java.util.Map;

import module.category.GetNewProcessor;
import module.detail.DetailProcessor;
import module.login.ChangePassProcessor;
import module.login.LoginProcessor;
import module.staticpage.StaticPageProcessor;

import org.junit.Test;

public class HttpRulesTest extends ServerTest {

    private static HttpObject at(String file) {
        HttpObject http = new HttpObject();
        http.setUrl(HttpOperation.getServerUrl() + file);
        return http;
    }

    @Test
    public void urlIsBaseFileAndParametersAsGiven() {
        String base = HttpOperation.getServerUrl();
        Map<Request, String> params = new LinkedHashMap<>();
        HttpOperation operation = new HttpOperation();
        assertEquals(base + "get_category.php", operation.generateUrlWithParams(HttpRequester.GET_CATEGORY, params));
        params.put(LoginProcessor.LOGIN_PARAMS.username, "alice");
        params.put(LoginProcessor.LOGIN_PARAMS.password, "a%2Bb");
        assertEquals(base + "login.php?username=alice&password=a%2Bb",
                operation.generateUrlWithParams(HttpRequester.LOGIN, params));
        assertEquals(base + "change_password.php?username=alice&password=a%2Bb",
                operation.generateUrlWithParams(HttpRequester.CHANGE_PASSWORD, params));

        HttpObject login = new LoginProcessor().getHttp(params);
        assertEquals(base + "login.php", login.url);
        assertEquals("username=alice&password=a%2Bb", login.postData);
        assertEquals(base + "change_password.php?", new ChangePassProcessor().getHttp(params).url);
    }

    @Test
    public void onlyHttp200Succeeds() throws Exception {
        HttpOperation operation = new HttpOperation();
        LoginBean data = new LoginBean();
        operation.checkHttpStatus(operation.request(at("get_category.php")), data);
        assertEquals(Response.RESPONSE_RESULT.success, data.result);
        assertEquals(AppConstants.INT_STATUS_SUCCESS, data.status);

        operation.checkHttpStatus(operation.request(at("no_such_file.php")), data);
        assertEquals(Response.RESPONSE_RESULT.failed, data.result);
        assertEquals(AppConstants.INT_STATUS_FAILED_DOWNLOAD, data.status);

        service.stop();
        operation.checkHttpStatus(operation.request(at("get_category.php")), data);
        assertEquals(Response.RESPONSE_RESULT.failed, data.result);
        assertEquals(AppConstants.INT_STATUS_FAILED_IO, data.status);
        service.start(0);
    }

    @Test
    public void processorsTurnFailedAndMalformedAnswersIntoFailures() {
        LoginBean missing = new LoginProcessor().parseObject(at("no_such_file.php"));
        assertEquals(Response.RESPONSE_RESULT.failed, missing.result);
        assertEquals("No Data Found.", missing.message);

        LoginBean notJson = new LoginProcessor().parseObject(at("images/red.png"));
        assertEquals(Response.RESPONSE_RESULT.failed, notJson.result);
        assertEquals("Sorry. We are unable to login you. Please try again.", notJson.message);

        LoginBean noResult = new StaticPageProcessor().parseObject(at("get_category.php"));
        assertEquals(Response.RESPONSE_RESULT.failed, noResult.result);

        LoginBean refused = new StaticPageProcessor().parseObject(at("get_staticpage.php?id=9"));
        assertEquals(Response.RESPONSE_RESULT.failed, refused.result);
        assertEquals("No such page.", refused.message);

        NewsBean unknown = new DetailProcessor().parseObject(at("get_news_articles_detail.php?news_id=99"));
        assertEquals("failed", unknown.result1);

        assertTrue(new GetNewProcessor().parseList(at("images/red.png")).isEmpty());
        assertTrue(new GetNewProcessor().parseList(at("no_such_file.php")).isEmpty());
    }
}
