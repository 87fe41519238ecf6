/*
 * Carries one row of a contact or coach-invitation list, with type choosing how the row is drawn,
 * and moves that row between Android components as a Parcel. writeToParcel and the Parcel
 * constructor must handle the same seven fields in the same order. Otherwise every field read
 * after the first mismatch gets another field's value.
 */
package cn.callalin.android.mars.student.refactor.business.bind.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ContactItem implements Parcelable, BaseModel {
  public static final int TYPE_CONTACT = 0;
  public static final int TYPE_DIVIDER = 1;
  public static final int TYPE_GET_COACH = 2;
  public static final int TYPE_GET_COACH_TITLE = 3;
  public static final int TYPE_CONTACT_TITLE = 4;

  /**
   * 默认项，0代表通讯录联系人项，1代表通讯录字母分组项，
   * 2代表邀请教练项，3代表“邀请教练”item下的黑色字体item
   * 4代表“通讯录”几个字的item项
   */
  public int type = TYPE_CONTACT;

  public long avatarId;
  public String name;
  public String phone;

  public String sortKey;//通讯录用的"A","B","C"
  public boolean isChecked;
  public String pinyin;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(avatarId);
    dest.writeString(name);
    dest.writeString(phone);
    dest.writeString(sortKey);
    dest.writeString(pinyin);
    dest.writeInt(type);
    // The boolean travels as an int, 1 for true and 0 for false, and the reader treats only 1 as
    // checked.
    dest.writeInt(isChecked ? 1 : 0);
  }


  /**
   * Android uses CREATOR to rebuild single items and arrays of items when it unparcels them.
   */
  public static final Creator<ContactItem> CREATOR = new Creator<ContactItem>() {
    @Override
    public ContactItem createFromParcel(Parcel source) {
      return new ContactItem(source);
    }

    @Override
    public ContactItem[] newArray(int size) {
      return new ContactItem[size];
    }
  };

  public ContactItem() {

  }

  public ContactItem(Parcel source) {
    avatarId = source.readLong();
    name = source.readString();
    phone = source.readString();
    sortKey = source.readString();
    pinyin = source.readString();
    type = source.readInt();
    isChecked = source.readInt() == 1;
  }
}
