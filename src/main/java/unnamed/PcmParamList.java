/*
 * Holds a fixed list of 32 distinct PcmParam constants, added in the constructor in the order
 * shown.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Final and package-private, so it is created only inside this package and cannot be subclassed.
 */
final class PcmParamList extends ArrayList<PcmParam> {

	/**
	 * Each new instance starts with the same 32 entries in the same order; callers may still add
	 * or remove items, as nothing locks the list.
	 */
	PcmParamList() {
		add(PcmParam.pcmparKoniecOkresuZamknietego);
		add(PcmParam.pcmparDomyslnaDataWaznosciKartyKontr);
		add(PcmParam.pcmparKilkaKontUJednegoStalegoKlienta);
		add(PcmParam.pcmparRecepturaAutoCenaEw);
		add(PcmParam.pcmparSprzedazRealizacjaZamCeneDetZawszeZKarty);
		add(PcmParam.pcmparSprzedazOgraniczListeStatusuZamO);
		add(PcmParam.pcmparSprzedazMoznaPlacicZaDokMagazynowe);
		add(PcmParam.pcmparSzukanieKontrahentaPoNrNIPNaNowyDok);
		add(PcmParam.pcmparKontrolaPoprawnosciNIP);
		add(PcmParam.pcmparZakupyKontrolaCzynnyPodatnikNonUE);
		add(PcmParam.pcmparZakupyKontrolaCzynnyPodatnikUE);
		add(PcmParam.pcmparSprzBlokWystFaktDoParZNIPDlaParZNIp450);
		add(PcmParam.pcmparZakupyKontrolaCzynnyPodatnikVat);
		add(PcmParam.pcmparSprzedazKontrolaCzynnyPodatnikNonUE);
		add(PcmParam.pcmparSprzedazKontrolaCzynnyPodatnikUE);
		add(PcmParam.pcmparSprzedazKontrolaCzynnyPodatnikVat);
		add(PcmParam.pcmparSprzedazFVatNaOsobeFizyczna);
		add(PcmParam.pcmparImportKontr_CEIDG_Token);
		add(PcmParam.pcmparImportKontr_GUS_KluczUzytk);
		add(PcmParam.pcmparKomplety);
		add(PcmParam.mplatformLastErrorMsg);
		add(PcmParam.mplatformLastUpdate);
		add(PcmParam.pcmparPasswordCaseSensitive);
		add(PcmParam.pcmparNumerRejestrowyBDO);
		add(PcmParam.pcmparDrukFirmaNumerRejestrowyBDO);
		add(PcmParam.pcmparSprawdzacUnikalnoscNIP);
		add(PcmParam.pcmparArtykuly);
                add(PcmParam.pcmparSprzedazFaktDoParZNIPPrzed2020);
                add(PcmParam.pcmparSprzedazFOdbMPPTylkoGdySpelniaWarunki);
                add(PcmParam.pcmparDrukFiskPrzydzialAsortymentow);
                add(PcmParam.pcmparEdycjaZamowienPcm2www);
                add(PcmParam.pcmparSprzedazFaktDoParZNIP90Dni);
	}

}
