/*
 * Groups one CarServerBean with a list of ModelBean entries, each of which carries its own list of
 * ListBean rows, giving a two-level tree under a single service record. Every accessor stores or
 * returns the value as is, with no checks and no copying, and none of these classes implements
 * Serializable.
 */
package com.obbelio.qdzr.bean;

import java.util.List;

public class CarWuBean {

    private CarServerBean CarServer;
    /**
     * Both fields start null. The setter stores the Model list reference without copying, so later
     * changes to that list show through this bean.
     */
    private List<ModelBean> Model;

    public CarServerBean getCarServer() {
        return CarServer;
    }

    public void setCarServer(CarServerBean CarServer) {
        this.CarServer = CarServer;
    }

    public List<ModelBean> getModel() {
        return Model;
    }

    public void setModel(List<ModelBean> Model) {
        this.Model = Model;
    }

    /**
     * The nested classes are static, so each can be created on its own, as in new
     * CarWuBean.CarServerBean(), and holds no reference to an outer instance.
     */
    public static class CarServerBean {

        private String Id;
        private String Title;
        private String Prescription;
        /**
         * NominalFee is an Integer, so it can be null; unboxing it into an int, for example in
         * arithmetic, throws NullPointerException when no fee was set.
         */
        private Integer NominalFee;
        private String BusinessProfile;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getPrescription() {
            return Prescription;
        }

        public void setPrescription(String Prescription) {
            this.Prescription = Prescription;
        }

        public Integer getNominalFee() {
            return NominalFee;
        }

        public void setNominalFee(Integer NominalFee) {
            this.NominalFee = NominalFee;
        }

        public String getBusinessProfile() {
            return BusinessProfile;
        }

        public void setBusinessProfile(String BusinessProfile) {
            this.BusinessProfile = BusinessProfile;
        }
    }

    public static class ModelBean {

        private String CnName;
        private String Name;
        /**
         * The field is named List, like the java.util.List type. In type positions such as the
         * declarations below, List still resolves to the type, because Java keeps type names and
         * variable names apart.
         */
        private List<ListBean> List;

        public String getCnName() {
            return CnName;
        }

        public void setCnName(String CnName) {
            this.CnName = CnName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        public static class ListBean {

            private String Id;
            private String Typename;
            private String Typeinfo;
            private String Typeprod;
            /**
             * Sort is an int that defaults to 0; nothing in this class orders the rows by it, so
             * any sorting is left to whoever reads the list.
             */
            private int Sort;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getTypename() {
                return Typename;
            }

            public void setTypename(String Typename) {
                this.Typename = Typename;
            }

            public String getTypeinfo() {
                return Typeinfo;
            }

            public void setTypeinfo(String Typeinfo) {
                this.Typeinfo = Typeinfo;
            }

            public String getTypeprod() {
                return Typeprod;
            }

            public void setTypeprod(String Typeprod) {
                this.Typeprod = Typeprod;
            }

            public int getSort() {
                return Sort;
            }

            public void setSort(int Sort) {
                this.Sort = Sort;
            }
        }
    }
}
