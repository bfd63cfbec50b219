package com.draletix.tech.wfit.sharedpreferences.entity;

import java.io.Serializable;

/**
 * Login record kept by SharedPrefereceLogin. It is only saved and read as a whole; no fields are
 * read anywhere.
 */
public class LoginEntity implements Serializable {
}
