/*
 * Checks that BaseConfigLoader.findByType returns the first bean in the static loginBeans list
 * whose type equals the argument, or null.
 */
package com.velletix.bigdata.config;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;

import com.velletix.bigdata.bean.LoginBean;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseConfigLoaderTest {

    @After
    public void forget() {
        // loginBeans is static, so it is cleared after each test to keep this list from leaking
        // into other tests.
        BaseConfigLoader.loginBeans = null;
    }

    @Test
    public void findByTypeTakesTheFirstBeanOfThatType() {
        // With no list loaded yet, the lookup gives null.
        assertNull(BaseConfigLoader.findByType("jd"));
        BaseConfigLoader.loginBeans = Arrays.asList(new Gson().fromJson(
                "[null, {type:'taobao'}, {type:'jd',logo:'first'}, {type:'jd'}, {logo:'untyped'}]", LoginBean[].class));
        assertEquals("first", BaseConfigLoader.findByType("jd").getLogo());
        assertEquals("untyped", BaseConfigLoader.findByType(null).getLogo());
        assertNull(BaseConfigLoader.findByType("didi"));
    }
}
