package app.changepassword;

import c.h.c.z.b_2;

import app.util.AppUtils;

/**
 * Request body for the password update. It is filled only after the new and confirm fields match.
 */
public class ChangePasswordModel {

    @b_2("oldPass")
    public String oldPass;

    @b_2("newPass")
    public String newPass;


    @Override
    public String toString() {
        StringBuilder sb = AppUtils.newBuilder("ChangePasswordModel{oldPass='");
        AppUtils.appendPart(sb, oldPass, '\'', ", newPass='");
        return AppUtils.finish(sb, newPass, '\'', '}');
    }
}
