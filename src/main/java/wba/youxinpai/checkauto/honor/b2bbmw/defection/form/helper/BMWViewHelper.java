/*
 * Validates a tire and brake form whose values are held in TireParams. thicknessCheck reports only
 * whether the two thickness entries are filled in and never parses their numbers. TireParams is a
 * plain holder whose public fields can be read directly or through matching getters and setters.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection.form.helper;

import android.text.TextUtils;

public class BMWViewHelper {


    /**
     * Returns true only when params is non-null and both friction_plate_thickness_edit and
     * brake_disc_thickness_edit are non-empty. TextUtils.isEmpty treats null and "" alike, so
     * either one fails the check. A string of spaces such as " " passes, and tire_depth_edit,
     * brake_disc_min_edit and the other fields are not consulted. Example: friction "5" with brake
     * disc "" gives false, while "5" and "22" gives true.
     */
    public static boolean thicknessCheck(TireParams params) {
        // The null test comes first, so the short-circuit stops before either field is read from a
        // null params.
        if (params != null && !TextUtils.isEmpty(params.friction_plate_thickness_edit)
                && !TextUtils.isEmpty(params.brake_disc_thickness_edit)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The fields are public and thicknessCheck reads them directly, so assigning a field and
     * calling its setter have the same effect. The two int fields start at 0 and every String
     * field starts at null until assigned.
     */
    public static class TireParams {
        public String brandSpinner;
        public String brandEdit;
        public String manufactureSpinner;
        public String yearText;
        public int mark_tire_rg;
        public String tire_depth_edit;
        public String friction_plate_thickness_edit;
        public int friction_plate_rg;
        public String brake_disc_thickness_edit;
        public String brake_disc_min_edit;

        public String getBrandSpinner() {
            return brandSpinner;
        }

        public void setBrandSpinner(String brandSpinner) {
            this.brandSpinner = brandSpinner;
        }

        public String getBrandEdit() {
            return brandEdit;
        }

        public void setBrandEdit(String brandEdit) {
            this.brandEdit = brandEdit;
        }

        public String getManufactureSpinner() {
            return manufactureSpinner;
        }

        public void setManufactureSpinner(String manufactureSpinner) {
            this.manufactureSpinner = manufactureSpinner;
        }

        public String getYearText() {
            return yearText;
        }

        public void setYearText(String yearText) {
            this.yearText = yearText;
        }

        public int getMark_tire_rg() {
            return mark_tire_rg;
        }

        public void setMark_tire_rg(int mark_tire_rg) {
            this.mark_tire_rg = mark_tire_rg;
        }

        public String getTire_depth_edit() {
            return tire_depth_edit;
        }

        public void setTire_depth_edit(String tire_depth_edit) {
            this.tire_depth_edit = tire_depth_edit;
        }

        public String getFriction_plate_thickness_edit() {
            return friction_plate_thickness_edit;
        }

        public void setFriction_plate_thickness_edit(String friction_plate_thickness_edit) {
            this.friction_plate_thickness_edit = friction_plate_thickness_edit;
        }

        public int getFriction_plate_rg() {
            return friction_plate_rg;
        }

        public void setFriction_plate_rg(int friction_plate_rg) {
            this.friction_plate_rg = friction_plate_rg;
        }

        public String getBrake_disc_thickness_edit() {
            return brake_disc_thickness_edit;
        }

        public void setBrake_disc_thickness_edit(String brake_disc_thickness_edit) {
            this.brake_disc_thickness_edit = brake_disc_thickness_edit;
        }

        public String getBrake_disc_min_edit() {
            return brake_disc_min_edit;
        }

        public void setBrake_disc_min_edit(String brake_disc_min_edit) {
            this.brake_disc_min_edit = brake_disc_min_edit;
        }
    }
}
