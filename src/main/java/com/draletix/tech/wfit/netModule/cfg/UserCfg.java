/*
 * Declares the user registration and login path constants as implicit static final fields.
 */
package com.draletix.tech.wfit.netModule.cfg;

public interface UserCfg {
    /*****
     * 用户注册这是用户注册功能方法
     * */
    String userRegister = "";

    /**
     * 用户登录方法 本地有用户直接登录，否则创建用户并登录*
     */
    String userRegisterAndLogin = "";

}
