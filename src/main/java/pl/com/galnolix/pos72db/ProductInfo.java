/*
 * Holds one product's internal id, external id, barcode, name and price in mutable fields, with
 * both constructors routing through the public setters. TotalizerCodec matches totalizer records
 * against the internal id and copies the other four values into them.
 */
package pl.com.galnolix.pos72db;

import java.math.BigDecimal;

/**
 * VALUE object pairing a product identity (internal id, external id, barcode, name) with
 * its price (used while building hose/tank totalizer records).
 */
class ProductInfo {
	private int productId;
	private int externalId;
	private String barcode;
	private String name;
	private BigDecimal price;

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price=price;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId=productId;
	}

	public int getExternalId() {
		return externalId;
	}

	public void setExternalId(int externalId) {
		this.externalId=externalId;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode=barcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name=name;
	}

	public ProductInfo(int productId, int externalId, String barcode, String name, BigDecimal price) {
		setProductId(productId);
		setExternalId(externalId);
		setBarcode(barcode);
		setName(name);
		setPrice(price);
	}

	/**
	 * Short form for a product with no external id or price: the external id becomes -1 and the
	 * price null, so a totalizer matched to it gets ProductExternalId -1 and a null Price1.
	 */
	public ProductInfo(int productId, String barcode, String name) {
		setProductId(productId);
		setExternalId(-1);
		setBarcode(barcode);
		setName(name);
		setPrice(null);
	}
}
