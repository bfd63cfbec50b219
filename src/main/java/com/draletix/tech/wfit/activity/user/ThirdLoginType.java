/*
 * Fixed set of constants naming third-party sign-in options.
 */
package com.draletix.tech.wfit.activity.user;

public enum ThirdLoginType {
    QQ,
    WECAHT,
    FACEBOOK,
    SINA,
    TWITTER
}
