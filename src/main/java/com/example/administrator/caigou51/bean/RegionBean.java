/*
 * Three-level tree of region records. The root data list holds DataEntity items, each with a city
 * list of CityEntity, and each of those has an area list of AreaEntity. Every level carries the
 * same four String fields, and parent_id is a plain String, so it is the nesting of the lists that
 * links a child to its parent. Setters store references as given and getters return them, with no
 * check that a child's parent_id matches the enclosing region_id. Any list left unset reads as
 * null, so code walking the tree must check each level.
 */
package com.example.administrator.caigou51.bean;

import java.util.List;

public class RegionBean {
    /**
     * Root list; walking data, then city, then area reaches the leaf entries.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String region_id;
        private String parent_id;
        private String region_name;
        private String region_type;
        private List<CityEntity> city;

        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        public void setRegion_type(String region_type) {
            this.region_type = region_type;
        }

        public void setCity(List<CityEntity> city) {
            this.city = city;
        }

        public String getRegion_id() {
            return region_id;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public String getRegion_type() {
            return region_type;
        }

        public List<CityEntity> getCity() {
            return city;
        }

        /**
         * Middle level, shaped like DataEntity but holding AreaEntity leaves instead of further
         * cities.
         */
        public static class CityEntity {
            private String region_id;
            private String parent_id;
            private String region_name;
            private String region_type;
            private List<AreaEntity> area;

            public void setRegion_id(String region_id) {
                this.region_id = region_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public void setRegion_name(String region_name) {
                this.region_name = region_name;
            }

            public void setRegion_type(String region_type) {
                this.region_type = region_type;
            }

            public void setArea(List<AreaEntity> area) {
                this.area = area;
            }

            public String getRegion_id() {
                return region_id;
            }

            public String getParent_id() {
                return parent_id;
            }

            public String getRegion_name() {
                return region_name;
            }

            public String getRegion_type() {
                return region_type;
            }

            public List<AreaEntity> getArea() {
                return area;
            }

            /**
             * Leaf level, with no child list.
             */
            public static class AreaEntity {
                private String region_id;
                private String parent_id;
                private String region_name;
                private String region_type;

                /**
                 * Declaring the two-argument constructor below removes Java's implicit no-argument
                 * one, so this empty constructor keeps new AreaEntity() available.
                 */
                public AreaEntity() {

                }

                /**
                 * Fills only region_id and region_name from the arguments; parent_id and
                 * region_type stay null until their setters run.
                 */
                public AreaEntity(String district_id, String district_name) {
                    this.region_id = district_id;
                    this.region_name = district_name;
                }

                public void setRegion_id(String region_id) {
                    this.region_id = region_id;
                }

                public void setParent_id(String parent_id) {
                    this.parent_id = parent_id;
                }

                public void setRegion_name(String region_name) {
                    this.region_name = region_name;
                }

                public void setRegion_type(String region_type) {
                    this.region_type = region_type;
                }

                public String getRegion_id() {
                    return region_id;
                }

                public String getParent_id() {
                    return parent_id;
                }

                public String getRegion_name() {
                    return region_name;
                }

                public String getRegion_type() {
                    return region_type;
                }
            }
        }
    }
}
