/*
 * Plain holder of a user's name, avatar, email and phone strings.
 */
package app.data.model;

public class UserInfo {

    public String name;
    public String avatar;
    public String email;
    public String phone;
}
