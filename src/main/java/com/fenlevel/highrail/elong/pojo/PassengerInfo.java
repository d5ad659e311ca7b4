/*
 * Stores one passenger's name and identity document: the document type starts at 0, while name and
 * number stay null until their setters are called.
 */
package com.fenlevel.highrail.elong.pojo;

public class PassengerInfo {
	String Name;
	int CertificateType = 0; // 默认二代身份证
	String CertificateNumber;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getCertificateType() {
		return CertificateType;
	}

	public void setCertificateType(int certificateType) {
		CertificateType = certificateType;
	}

	public String getCertificateNumber() {
		return CertificateNumber;
	}

	public void setCertificateNumber(String certificateNumber) {
		CertificateNumber = certificateNumber;
	}

}
