/*
 * Encodes stock items into scale records and exchanges them as packets over a UsbPort.
 * buildPackets turns one StockItem into frames of fixed-width fields. buildPacket prefixes a frame
 * with address, kind and code, appends a checksum, escapes the reserved values 124 to 127 and
 * wraps the result for the wire. sendPacket writes the packet, reads the reply and parses it with
 * MedesaResponse, making up to three attempts. unescapeBytes and checksum are shared with
 * MedesaResponse for checking replies, and the static log must be assigned before sendPacket runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;

import pl.com.galnolix.usb.EUsbException;
import pl.com.galnolix.usb.UsbPort;

class MedesaProtocol {

    private static Level LOG_LEVEL = Level.ALL;
    private static String NEWLINE = System.getProperty("line.separator", "\r\n");
    // dziennik przesyłanych komunikatów
    static AppLogger log = null;
    // znacznik początku rekordu
    final static int[] ESCAPE_BYTES = {124, 124};

    // konwersja tablicy bajtów na tablicę liczb
    private static int[] toUnsignedInts(byte... anIb8) {
        final int[] ib8;
        ib8 = new int[anIb8.length];
        for (int i = 0; i < ib8.length; i++) {
            // Masking with 0xFF maps the signed byte range onto 0..255; for example, byte -2
            // becomes 254.
            ib8[i] = anIb8[i] & 0xFF;
        }
        return ib8;
    }

    // kodowanie bajtów
    private static int[] escapeBytes(int[] aib8) {
        // The buffer is sized for the worst case, where every value is escaped into two; the copy
        // at the end trims the unused tail.
        int[] ob8 = new int[aib8.length * 2];
        int i = 0;
        for (int b : aib8) {
            switch (b) {
                case 126:
                case 125:
                case 124:
                case 127:
                    // Each of 124, 125, 126 and 127 becomes 126 followed by its offset from 124,
                    // so 125 becomes 126, 1; this keeps the 124 record marker and the 0x7D (125)
                    // end byte out of any escaped body.
                    ob8[i++] = 126;
                    ob8[i++] = b - 124;
                    break;
                default:
                    ob8[i++] = b;
                    break;
            }
        }
        return Arrays.copyOf(ob8, i);
    }

    // wyświetla w postaci tablicy kolejne bajty w naglowku
    static String hexDumpBytes(byte[] ib8, String aT) {
        StringBuilder bufor = new StringBuilder();
        if (aT != null) {
            bufor.append(aT + NEWLINE);
        }
        int i = 0;
        while (i < ib8.length) {
            String idx = "";
            String value = "";
            String ascii = "";
            // Each row holds up to 255 bytes and is written as three text lines: index, hex value
            // and character.
            for (int j = 0; j < 0xFF && i < ib8.length; j++, i++) {    // 255 = 256 - 1!!!
                idx = idx + String.format("%-3d |", i);
                value = value + String.format("0x%02X|", ib8[i]);
                // Bytes are signed, so values from 0x80 upward test as negative and print as a
                // blank, like control codes below 32.
                ascii = ascii + String.format("'%1c' |", (ib8[i] >= 32) ? (char) ib8[i] : ' ');
            }
            bufor.append(idx + NEWLINE + value + NEWLINE + ascii + NEWLINE);
        }
        return bufor.toString();
    }

    // wyświetla w postaci tablicy kolejne bajty w naglowku
    static String hexDumpInts(int[] aib8, String aT) {
        StringBuilder bufor = new StringBuilder();
        if (aT != null) {
            bufor.append(aT + NEWLINE);
        }
        int i = 0;
        while (i < aib8.length) {
            String idx = "";
            String value = "";
            for (int j = 0; j < 0xFF && i < aib8.length; j++, i++) {    // 255 = 256 - 1!!!
                idx = idx + String.format("%-3d |", i);
                // Casting to byte keeps only the low eight bits, which the formatter shows
                // unsigned; for example, 300 prints as 0x2C.
                value = value + String.format("0x%02X|", (byte) aib8[i]);
            }
            bufor.append(idx + NEWLINE + value + NEWLINE);
        }
        return bufor.toString();
    }

    // tworzy pakiet przesyłu
    private static MedesaFrame buildRecord(int aId, int aIndex, String aName, Amount aPrice, int[] aKwota) {
        // A record holds, in order: the id as two bytes, low byte first (id 300 gives 44, 1); the
        // PLU index; the name as 24 encoded characters; the price in three bytes; a zero; three
        // bytes of aKwota, or zeros when it is null; and a closing zero.
        return new MedesaFrame(
                concat(
                // id produktu
                new int[]{aId % 256, aId / 256},
                // numer indeksu PLU. służy do numeracji kolejnych pakietów
                new int[]{aIndex},
                // nazwa towaru
                encodeText(aName, 24, true),
                // cena towaru
                toPaddedInts(aPrice.round(2).shift(0).intValue(), 3),
                new int[]{0},
                (aKwota != null) ? aKwota : new int[]{0, 0, 0},
                new int[]{0}));
    }

    /**
     * Converts the number to bytes with CharsetCode.numberToBytes, keeps only the first aSize
     * bytes if more come back, then widens them to unsigned ints.
     */
    private static int[] toPaddedInts(int aSourceNum, int aSize) {
        byte[] anSource = CharsetCode.numberToBytes(aSourceNum, aSize);
        if (anSource.length > aSize) {
            byte[] temp = new byte[aSize];
            for (int i = 0; i < aSize; i++) {
                temp[i] = anSource[i];
            }
            anSource = temp;
        }
        return toUnsignedInts(anSource);
    }

    // zwraca sumę kontrolną wiadomości
    static int checksum(int[] aib8) {
        // Returns the value that brings the sum of all entries to a multiple of 256. For example,
        // [1, 0, 0x4C, 1] sums to 78, giving a checksum of 178; a sum already divisible by 256
        // gives 0.
        int sum = 0;
        for (int b8 : aib8) {    // suma wszystkich wyrazów
            sum += b8;
        }
        final int mod = sum % 256;    // pozostawienie jednego bajta
        return (mod != 0) ? 256 - mod : mod;    // uzupełnienie do 2
    }

    // kodowanie tesktów wysyłanych
    private static int[] encodeText(String aText8, int aLength, boolean allowExceptions) {
        // allowExceptions chooses the MEDESA_BLS character set over ASCII. The UTF-8 text is
        // converted, cut to aLength and right-padded with spaces, so a 6-character name gains 18
        // spaces for a length of 24.
        final Charset lTarget = (allowExceptions) ? Charset.MEDESA_BLS : Charset.ASCII;

        String temp = CharsetCode.convert(aText8, Charset.UTF8, lTarget);
        temp = CharsetCode.truncate(temp, aLength);
        if (temp.length() < aLength) {
            temp = String.format("%-" + aLength + "s", temp);
        }
        byte[] oVarText = CharsetCode.stringToBytes(temp);
        return toUnsignedInts(oVarText);
    }

    // buduje pakiet polecenia
    static MedesaPacket buildPacket(MedesaCommand aCommand, int[] aData, int aChannel, int aAddress) {
        // The unescaped body is address+1, a zero, the command kind and code, then the frame data;
        // the checksum covers exactly these values and is appended before escaping.
        final int[] dane = concat(
                // adres
                new int[]{aAddress + 1},
                new int[]{0, aCommand.getKind(), aCommand.getCode()},
                aData);
        final int chsum = checksum(dane);
        int[] packet = concat(dane, new int[]{chsum});
        int[] tail = escapeBytes(packet);
        int[] head = {0};
        // On the wire the packet is: a leading zero, the channel byte, the two 124 record markers,
        // the escaped body and checksum, and 0x7D closing the record. MedesaResponse expects the
        // same layout back.
        packet = concat(head, new int[]{aChannel}, ESCAPE_BYTES, tail, new int[]{0x7D});
        // Shorter packets are zero-padded to exactly 255 bytes; a longer packet is kept as it is,
        // and sendPacket then refuses it.
        if (packet.length < 255) {
            packet = Arrays.copyOf(packet, 255);
        }
        final byte[] wyslij = new byte[packet.length];
        for (int i = 0; i < packet.length; i++) {
            // Narrowing to byte keeps the low eight bits, so 200 is stored as -56 with the same
            // bit pattern.
            wyslij[i] = (byte) packet[i];
        }
        return new MedesaPacket(wyslij, aCommand);
    }

    // przygotowuje pakiety danych dla pojedynczego towaru
    static ArrayList<MedesaFrame> buildPackets(StockItem anStock) {
        // Frame 0 carries the item number, name, article price and the item's value. The article
        // text follows in 24-character pieces, one per frame with indexes 1 to 8, stopping after
        // the ninth frame or at the first null piece.
        int indexPLU = 0;
        ArrayList<MedesaFrame> oPackets = new ArrayList<>();

        // The item's value is converted with CharsetCode.toInt and padded to three bytes, filling
        // the last three-byte field of frame 0.
        final int[] price = toPaddedInts(CharsetCode.toInt(anStock.value, 111), 3);
        oPackets.add(buildRecord(anStock.number, indexPLU++, anStock.article.getName(), anStock.article.getPrice(), price));

        // An empty article text yields a single frame.
        if (anStock.article.getText(0).length() > 0) {
            final String[] lod = CharsetCode.split(anStock.article.getText(0), 24);
            int j = 0;
            while (j < lod.length && lod[j] != null && indexPLU < 9) {
                int[] lDateTime = new int[]{0, 0, 0};
                Amount lPrice = Amounts.valueOf(0);
                // Only the first text frame repeats the article price and puts the article date
                // into the three-byte field; later text frames carry a zero price and zero bytes
                // there.
                if (j == 0) {
                    lDateTime = toPaddedInts(anStock.article.getDate(), 3);
                    lPrice = anStock.article.getPrice();
                }
                oPackets.add(buildRecord(anStock.number, indexPLU++, lod[j], lPrice, lDateTime));
                j++;
            }
        }
        return oPackets;
    }

    // dekodowanie bajtów
    static int[] unescapeBytes(byte[] ib8) {
        // Reverses escapeBytes: a 126 is dropped and the next value plus 124 is kept, so 126, 3
        // becomes 127; all other values pass through unchanged.
        int[] ob8 = new int[ib8.length];
        int i = 0;
        int j = 0;
        while (i < ib8.length) {
            int b8 = CharsetCode.toUnsigned(ib8[i++]);
            if (b8 == 126) {
                b8 = CharsetCode.toUnsigned(ib8[i++]) + 124;
            }
            ob8[j++] = b8;
        }
        return Arrays.copyOf(ob8, j);
    }

    // wysyła pakiet i odbiera odpowiedź
    static MedesaResponse sendPacket(UsbPort aUSB, MedesaPacket aPacket) {
        // Starts as an errored default packet, so when no usable reply is obtained, the returned
        // response still carries an error.
        MedesaPacket oResponse = new MedesaPacket();
        try {
            // Packets over 255 bytes are not written; the error response states the size.
            if (aPacket.data.length > 0xFF) {
                oResponse.error = new Exception(LabelScaleMessages.getInstance().getString("TMedBus.Wyjsciowy_pakiet_jest_wiekszy_od")
                        + 0xFF
                        + LabelScaleMessages.getInstance().getString("TMedBus.Znakow_i_nie_moze_zostac_wyslany_rozmiar")
                        + aPacket.data.length);
            } else {
                boolean firstTime = true;
                int retry = 3;
                MedesaResponse result = null;
                // Up to three write-and-read attempts are made, with a pause via
                // CharsetCode.sleep(50) before every attempt after the first; the first valid
                // reply returns at once.
                while (retry > 0) {    // 3 próby
                    try {
                        if (firstTime) {
                            firstTime = false;
                        } else {
                            CharsetCode.sleep(50);
                        }
                        retry--;
                        // After a reply flagged as a timeout, the channel byte is raised by 4 once
                        // (1 becomes 5) for the remaining attempts; the change is written into the
                        // caller's packet array.
                        if ((result != null) && result.timeout && aPacket.data[1] < 4) {
                            aPacket.data[1] += 4;    // po timeoucie ponawia z numerem kanału zwiększonym o 4
                        }
                        aUSB.write(aPacket.data, true);    // wysłanie bufora
                        log.log(LOG_LEVEL, hexDumpBytes(aPacket.data, "S:"));
                        // Reads up to 255 bytes and tags the reply with the sent command, which
                        // MedesaResponse uses to check the function and code.
                        oResponse = new MedesaPacket(aUSB.read(0xFF), aPacket.getCommand());
                        result = new MedesaResponse(oResponse);
                        if (result.valid) {
                            log.log(LOG_LEVEL, hexDumpBytes(oResponse.data, "R:"));
                            return result;
                        }
                    } catch (EUsbException e) {
                        // A port error on one attempt is recorded, and the loop moves on to the
                        // next attempt.
                        oResponse.error = new Exception(LabelScaleMessages.getInstance().getString("TMedBus.Blad_portu_USB"), e);
                    }
                }
                // If every attempt got a reply but none was valid, the last parsed reply is
                // returned with its error; if every attempt failed at the port, result stays null
                // and the errored packet is wrapped below.
                if (result != null) {
                    log.log(LOG_LEVEL, hexDumpBytes(result.data, "R:"));
                    return result;
                }
            }
        } catch (Throwable error) {
            // Any other throwable, including one raised while logging, becomes an error on the
            // returned response instead of propagating.
            oResponse.error = new Exception(LabelScaleMessages.getInstance().getString("TMedBus.Blad_nieznanego_pochodzenia"), error);
        }
        return new MedesaResponse(oResponse);
    }

    // klejenie tablic
    private static int[] concat(int[]... aaib8) {
        // Joins the arrays in argument order; the total length is summed first, so the result is
        // allocated only once.
        int size = 0;
        for (int[] ib8 : aaib8) {
            size += ib8.length;
        }
        final int[] ob8 = new int[size];
        int i = 0;
        for (int[] ib8 : aaib8) {
            for (int b8 : ib8) {
                ob8[i++] = b8;
            }
        }
        return ob8;
    }
}
// MedesaProtocol

// <EOF>
