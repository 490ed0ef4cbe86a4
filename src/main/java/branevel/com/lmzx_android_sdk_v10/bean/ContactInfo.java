/*
 * Holds one emergency contact between screens. AddContactActivity fills it from its trimmed fields
 * and returns it in its result intent, and reads one back to prefill an edit. It is Serializable
 * so it can travel as an intent extra.
 */
package branevel.com.lmzx_android_sdk_v10.bean;

import java.io.Serializable;

/**
 * One emergency contact of the operator form.
 */
public class ContactInfo implements Serializable {

    private String name;
    private String phone;
    private String relation;
    /**
     * Set from the optional fourth field, which is never validated, so it can come back as an
     * empty string while name, phone and relation have passed their checks.
     */
    private String ID;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
