package pl.com.galnolix.businfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import unnamed.TaxStatus;

/**
 * Stand-in for the maker's business information library: the client of the VAT payer register
 * (the "white list" REST service) at the address that the program's settings give. It asks
 * GET {address}/api/search/nip/{nip}?date={yyyy-MM-dd} for a NIP and
 * GET {address}/api/check/nip/{nip}/bank-account/{account}?date=... for an account, and reads the
 * JSON answer: {"result":{"subject":{"name","nip","regon","statusVat","workingAddress",
 * "accountNumbers":[...]}}}, {"result":{"accountAssigned":"TAK"}}, or {"code","message"} for an
 * error. The progress argument is the caller's progress display; one request does not report to
 * it.
 */
public class BusinessInfoService {
    private final String address;

    public BusinessInfoService(String address) {
        this.address = address.endsWith("/") ? address.substring(0, address.length() - 1) : address;
    }

    /** The VAT status and bank accounts of the NIP; a NIP the register lacks is not registered. */
    public VatCheckResult checkVatStatus(String nip, Object progress) throws BusinessInfoException {
        JsonObject answer = ask("/api/search/nip/" + encode(nip));
        if (answer.has("message"))
            return new VatCheckResult(answer.get("message").getAsString(), null, new ArrayList<>(), null, null);
        JsonObject subject = subject(answer);
        if (subject == null)
            return new VatCheckResult(null, TaxStatus.NieZarejestrowany, new ArrayList<>(), null,
                    "Podmiot o NIP " + nip + " nie figuruje w wykazie podatników VAT");
        String status = text(subject, "statusVat");
        TaxStatus taxStatus = "Czynny".equalsIgnoreCase(status) ? TaxStatus.ZarejestrowanyJakoCzynny
                : "Zwolniony".equalsIgnoreCase(status) ? TaxStatus.ZarejestrowanyJakoZwolniony
                        : TaxStatus.NieZarejestrowany;
        List<String> accounts = new ArrayList<>();
        if (subject.has("accountNumbers") && subject.get("accountNumbers").isJsonArray())
            for (JsonElement account : subject.getAsJsonArray("accountNumbers"))
                accounts.add(account.getAsString());
        return new VatCheckResult(null, taxStatus, accounts, null,
                text(subject, "name") + " (NIP " + text(subject, "nip") + "): " + status);
    }

    /** Whether the account is one the register lists for the NIP. */
    public VatCheckResult checkAccount(String nip, String account, Object progress) throws BusinessInfoException {
        JsonObject answer = ask("/api/check/nip/" + encode(nip) + "/bank-account/" + encode(account));
        if (answer.has("message"))
            return new VatCheckResult(answer.get("message").getAsString(), null, new ArrayList<>(), null, null);
        JsonObject result = answer.getAsJsonObject("result");
        return new VatCheckResult(null, null, new ArrayList<>(), result == null ? null : text(result, "accountAssigned"),
                null);
    }

    /** The company's register data; null when the register has no such NIP. */
    public CompanyData getCompanyData(String nip, Object progress) throws BusinessInfoException {
        JsonObject answer = ask("/api/search/nip/" + encode(nip));
        if (answer.has("message"))
            throw new BusinessInfoException(answer.get("message").getAsString());
        JsonObject subject = subject(answer);
        if (subject == null)
            return null;
        String place = text(subject, "workingAddress");
        return new CompanyData(text(subject, "name"), text(subject, "nip"), text(subject, "regon"),
                place != null ? place : text(subject, "residenceAddress"));
    }

    private JsonObject ask(String path) throws BusinessInfoException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address + path + "?date=" + LocalDate.now())
                    .openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            InputStream body = connection.getResponseCode() < 400 ? connection.getInputStream()
                    : connection.getErrorStream();
            if (body == null)
                throw new BusinessInfoException("Serwer zwrócił błąd " + connection.getResponseCode());
            try (InputStreamReader reader = new InputStreamReader(body, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException | RuntimeException e) {
            throw new BusinessInfoException("Brak odpowiedzi serwisu " + address + ": " + e.getMessage(), e);
        }
    }

    private static JsonObject subject(JsonObject answer) {
        JsonObject result = answer.getAsJsonObject("result");
        JsonElement subject = result == null ? null : result.get("subject");
        return subject == null || subject.isJsonNull() ? null : subject.getAsJsonObject();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
