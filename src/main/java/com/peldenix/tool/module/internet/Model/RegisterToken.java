/*
 * Bundles two token strings, a term string and a PersonInfo.PersonInfoBean into one object;
 * toString renders all four as JSON through Gson, nesting the bean's fields.
 */
package com.peldenix.tool.module.internet.Model;

import com.google.gson.Gson;

public class RegisterToken {

    /**
     * Token and LoginToken are separate fields; their capitalized names are written as-is, so the
     * JSON keys are Token and LoginToken.
     */
    private String Token;
    private PersonInfo.PersonInfoBean personInfo;
    private String LoginToken;
    private String term;

    public String getLoginToken() {
        return LoginToken;
    }

    public PersonInfo.PersonInfoBean getPersonInfo() {
        return personInfo;
    }

    public String getTerm() {
        return term;
    }

    public String getToken() {
        return Token;
    }

    public void setLoginToken(String LoginToken) {
        this.LoginToken = LoginToken;
    }

    public void setPersonInfo(PersonInfo.PersonInfoBean personInfo) {
        this.personInfo = personInfo;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
