/*
 * One row of the side list. The constructor sets every field: title, image URL, id, type,
 * favourite flag, linked TeamFav, parent, category id and an int image value. Parcelling writes
 * and reads only the title, so a NavChild rebuilt from a Parcel has every other field null, false
 * or zero. equals compares only catid and the favourite flag, and hashCode uses only catid.
 */
package com.obnetro.mgoal.leftAdapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnetro.mgoal.model.TeamFav;

public class NavChild implements Parcelable {
    String tittle;
    String image;
    String cid;
    String type;
    boolean isFavorite;
    TeamFav teamfaV;

    String parent;
    String catid;
    int imgr;

    /**
     * isFavorite arrives as a Boolean and is unboxed into the primitive field, so passing null
     * throws NullPointerException.
     */
    public NavChild(TeamFav teamFav, String parent, String image, String cid, String tittle, int imgr, String catid, Boolean isFavorite, String type) {
        this.image = image;
        this.cid = cid;
        this.tittle = tittle;
        this.imgr = imgr;
        this.catid = catid;
        this.parent = parent;
        this.isFavorite = isFavorite;
        this.type = type;
        this.teamfaV = teamFav;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getCid() {
        return cid;
    }

    public String getTittle() {
        return tittle;
    }

    public int getImgr() {
        return imgr;
    }

    public String getCatid() {
        return catid;
    }

    public String getParent() {
        return parent;
    }

    /**
     * Has to read in exactly the order writeToParcel writes, which here is the title alone.
     */
    protected NavChild(Parcel in) {
        tittle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tittle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the same field as getTittle; the view holder reads the displayed name through this
     * getter.
     */
    public String getName() {
        return tittle;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public TeamFav getTeamfaV() {
        return teamfaV;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NavChild)) return false;

        NavChild navChild = (NavChild) o;

        if (isFavorite() != navChild.isFavorite()) return false;
        // Compares catid null-safely, so two children that both lack a catid count as equal when
        // their favourite flags match.
        return getCatid() != null ? getCatid().equals(navChild.getCatid()) : navChild.getCatid() == null;
    }

    @Override
    public int hashCode() {
        // Uses catid alone, which stays consistent with equals because equal objects always share
        // a catid. A null catid hashes to 0.
        return getCatid() != null ? getCatid().hashCode() : 0;
    }

    /**
     * Parcelable requires this CREATOR so the system can rebuild NavChild objects and arrays from
     * a Parcel.
     */
    public static final Creator<NavChild> CREATOR = new Creator<NavChild>() {
        @Override
        public NavChild createFromParcel(Parcel in) {
            return new NavChild(in);
        }

        @Override
        public NavChild[] newArray(int size) {
            return new NavChild[size];
        }
    };

}
