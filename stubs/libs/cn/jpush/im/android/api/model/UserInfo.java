// Stand-in for JMessage's cn.jpush.im.android.api.model.UserInfo (closed SDK, not served): a user
// kept by the JMessageClient stand-in (user name, nickname, signature, avatar file).
package cn.jpush.im.android.api.model;

import java.io.File;

public class UserInfo {
    public enum Field { nickname, birthday, signature, gender, region, address, extras, all }

    public enum Gender { male, female, unknown }

    private static long nextId = 1;

    private final long userId;
    private final String userName;
    private String nickname = "";
    private String signature = "";
    private String region = "";
    private String address = "";
    private Gender gender = Gender.unknown;
    private long birthday;
    private File avatarFile;

    /** Made by the stand-in's store; the app gets users from JMessageClient. */
    public UserInfo(String userName) {
        synchronized (UserInfo.class) {
            this.userId = nextId++;
        }
        this.userName = userName;
    }

    public long getUserID() { return userId; }

    public String getUserName() { return userName; }

    public String getNickname() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname == null ? "" : nickname; }

    public String getSignature() { return signature; }

    public void setSignature(String signature) { this.signature = signature == null ? "" : signature; }

    public String getRegion() { return region; }

    public void setRegion(String region) { this.region = region == null ? "" : region; }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address == null ? "" : address; }

    public Gender getGender() { return gender; }

    public void setGender(Gender gender) { this.gender = gender == null ? Gender.unknown : gender; }

    public long getBirthday() { return birthday; }

    public void setBirthday(long birthday) { this.birthday = birthday; }

    public String getAppKey() { return ""; }

    /** Nickname when set, else the user name. */
    public String getDisplayName() {
        return nickname != null && nickname.length() > 0 ? nickname : userName;
    }

    /** The avatar file set with JMessageClient.updateUserAvatar, or null. */
    public File getAvatarFile() { return avatarFile; }

    /** Path of the avatar file, or null. */
    public String getAvatar() { return avatarFile == null ? null : avatarFile.getAbsolutePath(); }

    public void setAvatarFile(File avatarFile) { this.avatarFile = avatarFile; }

    /** Copies the fields named by field (all: every field) from other. */
    public void copyFrom(Field field, UserInfo other) {
        if (field == Field.nickname || field == Field.all) setNickname(other.nickname);
        if (field == Field.signature || field == Field.all) setSignature(other.signature);
        if (field == Field.region || field == Field.all) setRegion(other.region);
        if (field == Field.address || field == Field.all) setAddress(other.address);
        if (field == Field.gender || field == Field.all) setGender(other.gender);
        if (field == Field.birthday || field == Field.all) setBirthday(other.birthday);
    }

    @Override
    public String toString() {
        return "UserInfo{" + userName + ", " + nickname + "}";
    }
}
