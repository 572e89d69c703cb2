/*
 * Validates a packet read from the scale and extracts its channel, address and payload. The
 * constructor checks, in order: the length, the leading zero, the channel byte for a timeout, the
 * end marker and the record markers. After unescaping it checks the recipient address, the
 * function and code against the sent command, and the checksum. The first failure becomes the
 * error and leaves valid false; sendPacket reads valid and timeout to decide whether to return or
 * retry.
 */
package unnamed;

import java.io.PrintWriter;
import java.util.Arrays;

class MedesaResponse extends MedesaPacket {

    boolean valid = false;
    private int channel;
    private int address;
    private int[] payload = new int[0];
    boolean timeout = false;

    /**
     * super() sets a default error, which the input's error then replaces, so a reply without an
     * error starts clean and only parsing failures add one.
     */
    MedesaResponse(MedesaPacket aResponse) {
        super();
        data = aResponse.data;
        error = aResponse.error;
        command = aResponse.command;
        if (!hasError()) {
            try {
                // Blocks shorter than eight bytes are rejected before the header positions are
                // read.
                if (data.length < 8) {
                    throw new Exception(LabelScaleMessages.getInstance().getString("TMedBus.Blok_otrzymany_z_urzadzenia_jest_zbyt_krtoki"));
                } else if (data[0] != 0) {
                    throw new Exception(LabelScaleMessages.getInstance().getString("TMedBus.Niewlasciwy_format_poczatek_bloku_jest_rozny_od_zera"));
                } else {
                    channel = CharsetCode.toUnsigned(data[1]);
                    // Channel values above 3 mean a timeout; the flag is set before throwing, so
                    // sendPacket sees it and raises the channel byte on its next attempt.
                    timeout = channel > 3;
                    if (timeout) {
                        throw new Exception(LabelScaleMessages.getInstance().getString("TMedBus.Blad_timeoutu"));
                    } else {
                        // The first 0x7D ends the record; escaping keeps 125 out of the body, so
                        // any zero padding after that byte is ignored.
                        final int recordEndIndex = indexOfEnd(data);
                        if (recordEndIndex == -1) {
                            throw new Exception(LabelScaleMessages.getInstance().getString("TMedBus.Brak_znaku_konca_bloku"));
                        } else if ((data[2] != MedesaProtocol.ESCAPE_BYTES[0]) || (data[3] != MedesaProtocol.ESCAPE_BYTES[1])) {
                            throw new Exception(LabelScaleMessages.getInstance().getString("TMedBus.Nie_wlasciwy_format_zly_poczatek_rekordu"));
                        } else {
                            // Unescapes the bytes between the markers and the end byte; the last
                            // unescaped value is the received checksum, and the rest are summed.
                            final int[] buffer = MedesaProtocol.unescapeBytes(Arrays.copyOfRange(data, 4, recordEndIndex));
                            final int checksum = MedesaProtocol.checksum(Arrays.copyOfRange(buffer, 0, buffer.length - 1));
                            final int checksumInput = buffer[buffer.length - 1];
                            if (buffer[0] != 0) {
                                throw new Exception(LabelScaleMessages.getInstance().getString("TMedBus.Adres_odbiorcy_jest_rozny_od_zera"));
                            } else if ((buffer[2] != aResponse.command.function) || (buffer[3] != aResponse.command.getCode())) {
                                throw new Exception(LabelScaleMessages.getInstance().getString("TMedBus.Funcja_wywolywana_i_otrzymana_sa_rozne"));
                            } else if (buffer[buffer.length - 1] != checksum) {
                                throw new Exception(LabelScaleMessages.getInstance().getString("TMedBus.Sumy_kontrolne_sa_rozne")
                                        + checksum
                                        + "] != ["
                                        + checksumInput + "]");
                            } else {
                                address = buffer[1];
                                // The payload is everything after the four header values and
                                // before the checksum.
                                payload = Arrays.copyOfRange(buffer, 4, buffer.length - 1);
                                valid = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Each validation failure lands here as the error, and valid stays false.
                error = e;
            } catch (Throwable t) {
                error = new Exception(LabelScaleMessages.getInstance().getString("TMedBus.Blad_nieznanego_pochodzenia"), t);
            }
        }
    }

    /**
     * Returns the position of the first 0x7D, or -1 when there is none.
     */
    private int indexOfEnd(byte[] in) {
        for (int p = 0; p < in.length; p++) {
            if (in[p] == (byte) 0x7D) {
                return p;
            }
        }
        return -1;
    }

    boolean isValid() {
        return valid;
    }

    @Override
    public String toString() {
        StringBuffer out = new StringBuffer();
        // An errored response prints its stack trace and a raw dump; a valid one prints the
        // channel, address and command, then dumps of the raw buffer and the payload.
        if (hasError()) {
            out.append(LabelScaleMessages.getInstance().getString("TMedBus.Wyjatek"));
            // zapisuje stos wywołań do bufora
            error.printStackTrace(new PrintWriter(new StringBufferWriter(this, out)));
            out.append(LabelScaleMessages.getInstance().getString("TMedBus.Otrzymany_bufor"));
            out.append(MedesaProtocol.hexDumpBytes(data, null));
        } else {
            out.append(LabelScaleMessages.getInstance().getString("TMedBus.Kanal")
                    + channel + "\n");
            out.append(LabelScaleMessages.getInstance().getString("TMedBus.Adres_wagi")
                    + address + "\n");
            out.append(LabelScaleMessages.getInstance().getString("TMedBus.Funcja") + command + "\n");
            out.append(MedesaProtocol.hexDumpBytes(data, LabelScaleMessages.getInstance().getString("TMedBus.Bufor")));
            out.append(MedesaProtocol.hexDumpInts(payload, LabelScaleMessages.getInstance().getString("TMedBus.Pakiet")));
        }
        return out.toString();
    }
}
// MedesaResponse

// <EOF>
