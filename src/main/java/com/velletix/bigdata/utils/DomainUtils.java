package com.velletix.bigdata.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功    能: cookie 域名映射
 */

public class DomainUtils {

    /**
     * Maps each configured domain (a URL or a bare host) to the host that its cookies are written
     * under: "https://passport.a.com/login" gives "passport.a.com", "a.com" stays "a.com".
     */
    public static Map<String, String> toDomainMapping(List<String> domains) {
        Map<String, String> mapping = new HashMap<String, String>();
        if (domains != null) {
            for (String domain : domains) {
                String host = Uri.parse(domain).getHost();
                mapping.put(domain, host != null ? host : domain);
            }
        }
        return mapping;
    }
}
