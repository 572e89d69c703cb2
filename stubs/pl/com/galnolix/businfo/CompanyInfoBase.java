package pl.com.galnolix.businfo;

/**
 * Stand-in for the maker's business information library: the fields of a company register entry,
 * which a parser of the register's answer fills.
 */
public abstract class CompanyInfoBase {
    protected String firstName;
    protected String lastName;
    protected String companyName;
    protected String nip;
    protected String regon;
    protected String email;
    protected String website;
    protected String phone;
    protected String fax;
    protected String city;
    protected String postalCode;
    protected String postOffice;
    protected String street;
    protected String building;
    protected String apartment;
    protected String commune;
    protected String county;
    protected String voivodeship;
    protected String deliveryCity;
    protected String deliveryPostalCode;
    protected String deliveryPostOffice;
    protected String deliveryStreet;
    protected String deliveryBuilding;
    protected String deliveryApartment;
    protected String deliveryCommune;
    protected String deliveryCounty;
    protected String deliveryVoivodeship;
    protected boolean active;
}
