/*
 * Round-trips the app's Parcelable beans through a Parcel and checks that each written field comes
 * back, including nested beans and explicit nulls. A shared helper writes, rewinds and rebuilds
 * each bean, and it also checks that the read consumed exactly what was written.
 */
package com.velletix.bigdata.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BeanParcelTest {

    /**
     * Writes the bean, rewinds to 0 and rebuilds it with the creator. The dataSize check fails
     * when the creator reads a different amount than was written, which happens when the write and
     * read orders drift apart.
     */
    private static <T> T roundTrip(Parcelable bean, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return copy;
    }

    private static LoginBean loginBean() {
        // Gson accepts this lenient JSON with single quotes and unquoted names. The two maps are
        // set afterwards because the JSON does not supply them.
        LoginBean bean = new Gson().fromJson("{type:'jd',loginUrl:'http://a.example/login',successUrl:'http://a.example/ok',"
                + "userAgent:'UA',domains:['http://a.example/'],jsUrl:['http://a.example/1.js']}", LoginBean.class);
        bean.setJsMapping(Collections.singletonMap("http://a.example/1.js", "go();"));
        bean.setDomainMapping(Collections.singletonMap("http://a.example/", ".a.example"));
        return bean;
    }

    @Test
    public void loginBeanKeepsItsStringsListsAndMappings() {
        LoginBean copy = roundTrip(loginBean(), LoginBean.CREATOR);
        assertEquals("jd", copy.getType());
        assertEquals("http://a.example/ok", copy.getSuccessUrl());
        assertEquals("UA", copy.getUserAgent());
        assertEquals(Arrays.asList("http://a.example/"), copy.getDomains());
        // secure was never set, so it must come back as null and not as an empty value.
        assertNull(copy.getSecure());
        assertEquals("go();", copy.getJsMapping().get("http://a.example/1.js"));
        assertEquals(".a.example", copy.getDomainMapping().get("http://a.example/"));
    }

    @Test
    public void titleConfigKeepsAgreementOrderAndFlags() {
        TitleConfig config = new TitleConfig();
        config.setAgreementUrl("http://a.example/agree");
        config.setAgreementEntryText("协议");
        // Opposite values on neighbouring flags catch two booleans that are read in swapped order.
        config.setRendererStatusbar(false);
        config.setImmersedEnable(true);
        config.setLeftImgResId(7);
        config.setLoginSuccessQuit("YES");
        TitleConfig copy = roundTrip(config, TitleConfig.CREATOR);
        assertEquals("http://a.example/agree", copy.getAgreementUrl());
        assertEquals("协议", copy.getAgreementEntryText());
        assertEquals(false, copy.isRendererStatusbar());
        assertEquals(true, copy.isImmersedEnable());
        assertEquals(7, copy.getLeftImgResId());
        assertEquals("YES", copy.getLoginSuccessQuit());
    }

    @Test
    public void startParamsCarriesNestedBeansAndWrittenNulls() {
        StartParams params = new StartParams();
        params.setEnvironment("test");
        params.setType("jd");
        params.setTradeNo("t-1");
        // An explicit null must survive the round trip as null.
        params.setCarrierCanInput(null);
        params.setTitleConfig(new TitleConfig());
        params.setLoginBean(loginBean());
        StartParams copy = roundTrip(params, StartParams.CREATOR);
        assertEquals("test", copy.getEnvironment());
        assertEquals("t-1", copy.getTradeNo());
        assertNull(copy.getCarrierCanInput());
        // carrierIDandNameShow is never set here, so NO comes from StartParams' own default, just
        // as #00BCD4 comes from a fresh TitleConfig.
        assertEquals("NO", copy.getCarrierIDandNameShow());
        assertEquals("#00BCD4", copy.getTitleConfig().getThemecolor());
        assertEquals("http://a.example/login", copy.getLoginBean().getLoginUrl());
    }
}
