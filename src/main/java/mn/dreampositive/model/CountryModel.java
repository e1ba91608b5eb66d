/*
 * Nests address levels: a country holds districts, and each district holds subdistricts, all
 * sharing id and name.
 */
package mn.dreampositive.model;

import java.util.List;

public class CountryModel extends BaseAddressItem {
    public List<DistrictItem> city_districts;

     /**
      * The inner classes are non-static, so creating one needs an enclosing CountryModel instance.
      */
     public class DistrictItem extends BaseAddressItem {
         public List<SubDistrictItem> district_subdistricts;
     }

     public class SubDistrictItem extends BaseAddressItem {

     }
}
