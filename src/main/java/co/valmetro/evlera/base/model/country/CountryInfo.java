/*
 * Parcelable value holding a country's name, two- and three-letter codes, numeric code and
 * currency; getCode returns alpha2 and getCode_2 returns alpha3. Equality ignores the numeric code
 * and handles null and empty strings specially, and hashing uses the name, alpha2 and currency.
 */
package co.valmetro.evlera.base.model.country;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class CountryInfo implements Parcelable {

    private String alpha2;
    private String alpha3;
    private String name;
    private String currency;
    private String numeric;

    /**
     * The argument order differs from the Parcel order, because alpha2 comes before alpha3 here.
     */
    public CountryInfo(String name, String alpha2, String alpha3, String numeric, String currency) {
        this.name = name;
        this.alpha3 = alpha3;
        this.alpha2 = alpha2;
        this.numeric = numeric;
        this.currency = currency;
    }

    /**
     * Reads name, alpha3, numeric, alpha2 and currency, the same order that writeToParcel writes,
     * so the two must change together.
     */
    public CountryInfo(Parcel in) {
        name = in.readString();
        alpha3 = in.readString();
        numeric = in.readString();
        alpha2 = in.readString();
        currency = in.readString();
    }

    public String getCode() {
        return alpha2;
    }

    public String getCode_2() {
        return alpha3;
    }

    public String getName() {
        return name;
    }

    public String getCurrency() {
        return currency;
    }

    public String getNumeric() {
        return numeric;
    }

    public void setCode(String alpha2) {
        this.alpha2 = alpha2;
    }

    public void setCode_2(String alpha3) {
        this.alpha3 = alpha3;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setNumeric(String numeric) {
        this.numeric = numeric;
    }

    private boolean isEquals(String a, String b) {
        // A null a matches only a null b. A non-null empty a matches a null or empty b, and
        // otherwise String.equals decides. For example, ("", null) gives true and (null, "") gives
        // false.
        if (a == null) {
            if (b == null) {
                return true;
            } else {
                return false;
            }
        }
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
            return true;
        }

        return a.equals(b);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CountryInfo))
            return false;
        CountryInfo info = (CountryInfo) obj;

        // numeric is not compared, so two countries that differ only in numeric code are equal.
        return isEquals(currency, info.getCurrency()) && isEquals(name, info.getName()) && isEquals(alpha3, info.getCode_2()) && isEquals(alpha2, info.getCode());
    }

    @Override
    public int hashCode() {
        // Hashes the concatenated string, where a null field contributes the text "null".
        return (name + alpha2 + currency).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(alpha3);
        out.writeString(numeric);
        out.writeString(alpha2);
        out.writeString(currency);
    }

    public static final Parcelable.Creator<CountryInfo> CREATOR = new Parcelable.Creator<CountryInfo>() {
        @Override
        public CountryInfo createFromParcel(Parcel in) {
            return new CountryInfo(in);
        }

        @Override
        public CountryInfo[] newArray(int size) {
            return new CountryInfo[size];
        }
    };
}
