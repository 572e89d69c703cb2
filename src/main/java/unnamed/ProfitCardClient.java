/*
 * Builds signed JSON requests for a loyalty server (card lookup, adding points for a receipt, card
 * registration, award authorization and confirmation, coupon use and checks) and sends each one
 * through post, which runs an HttpPostTask under a timeout. Every request is a LinkedHashMap whose
 * insertion order fixes the signing order. The fields go in first, sign concatenates the private
 * key and the values in that order and MD5-hashes the result, and the hash is added last so it is
 * not part of its own input. Each request carries a utn, which is a dash-free random UUID unless
 * the caller supplies one. When a parent context exists, failed point submissions are queued there
 * and processQueued resends them later.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;

class ProfitCardClient implements ProfitCardApi, QueueProcessor {
    /**
     * Used by HttpPostTask as the complete URL to post to.
     */
    final String host;
    private final String posId;
    private final String privateKey;
    private final ProfitCardContext parent;
    /**
     * The maximum number of seconds post waits for a reply before giving up.
     */
    private final int timeoutSeconds;
    final AppLogger logger;

    /**
     * Takes the timeout from the caller and the logger from the parent. The parent's queue is what
     * lets submitTransaction keep failed submissions for a later resend.
     */
    ProfitCardClient(ProfitCardContext parentContext, PrinterOutput params, int timeoutInSeconds) {
        timeoutSeconds = timeoutInSeconds;
        host = params.getString("COM_Host", "0.0.0.0");
        privateKey = params.getString("priv_key", "");
        posId = params.getString("pos_id", "");
        parent = parentContext;
        logger = parent.logger;
    }

    /**
     * Standalone client. It reads the host and timeout from different keys than the other
     * constructor (Host_Address, and ConnectionTimeout with a default of 15). With no parent,
     * submitTransaction rethrows failures instead of queuing them.
     */
    ProfitCardClient(PrinterOutput params, AppLogger loggerForProfitCard) {
        timeoutSeconds = params.getInt("ConnectionTimeout", 15);
        host = params.getString("Host_Address", "0.0.0.0");
        privateKey = params.getString("priv_key", "");
        posId = params.getString("pos_id", "");
        parent = null;
        logger = loggerForProfitCard;
    }

    /**
     * Returns null when post returns null, which happens on a non-200 reply. Otherwise it builds a
     * CardInfo from the reply and throws ServerException if that card's error code is positive, so
     * any card it returns has an error code of zero or below.
     */
    CardInfo findCard(String cardNumber) throws ServerException {
        String cmdId = newUtn();
        LinkedHashMap<String, Object> data;
        data = new LinkedHashMap<>();
        data.put("action", ServerOperation.GetCardDetails.getCode());
        data.put("card_nr", cardNumber);
        data.put("utn", cmdId);
        data.put("pos_id", posId);
        String hash = sign(privateKey, data);
        data.put("hash", hash);
        ServerRequest request = new ServerRequest(data);
        request.setUtn(cmdId);
        ServerResponse response = post(request);
        CardInfo card = null;
        if (response != null) {
            card = new CardInfo(cardNumber, response);
            if (card.getErrorCode() > 0) {
                throw new ServerException(card.getErrorCode(), card.getMessage());
            }
        }
        return card;
    }

    /**
     * Reuses the utn of a ServerRequest that already has one, so a resent request keeps its id;
     * otherwise it generates a new one. A response_code of zero or below returns the response. A
     * positive code or a missing reply becomes a ServerException.
     */
    ServerResponse submitTransaction(Configuration transaction) throws LoyaltyException, ServerException {
        String queueId = "";
        if (transaction instanceof ServerRequest && !((ServerRequest)transaction).getUtn().isEmpty())
            queueId = ((ServerRequest)transaction).getUtn();
        else
            queueId = newUtn();

        LinkedHashMap<String, Object> data;
        data = new LinkedHashMap<>();
        data.put("action", ServerOperation.AddPoints.getCode());
        data.put("card_nr", transaction.getCustomerCard());
        // Dates and amounts are put as strings. sign hashes only String, Integer and ArrayList
        // values, so a value of any other type would be sent but left out of the hash.
        data.put("date", transaction.getDate().format("yyyy-MM-dd HH:mm:ss"));
        data.put("value", calcPayableTotal(transaction).format("0.00"));
        data.put("value_full", getTotalValue(transaction).format("0.00"));
        data.put("receipt", transaction.getReceiptNumber());
        data.put("source", "1");
        data.put("cashiers_number", transaction.getCashierNumber());
        // sign walks this list and appends each item's values in insertion order: code, amount,
        // value, name.
        data.put("transaction_items", buildItems(transaction));
        data.put("utn", queueId);
        data.put("pos_id", posId);
        String hash = sign(privateKey, data);
        data.put("hash", hash);
        ServerRequest request = new ServerRequest(data);
        request.setUtn(queueId);
        // The id is stored on the transaction before posting, so it is set even when the call
        // fails and the request is queued.
        transaction.setTransactionId(queueId);

        try {
            ServerResponse response = post(request);
            if (response == null) {
                throw new ServerException("Brak odpowiedzi serwera");
            }
            // A response_code of zero or below counts as success.
            if (response.getInt("response_code") <= 0) {
                return response;
            }
            if (response.getInt("response_code") != 1) {
                throw new ServerException(response.getInt("response_code"), response.optString("error"));
            }
            throw new ServerException(response.getInt("response_code"), response.optString("error"));

        } catch (ServerException e) {
            if (parent == null)
                throw e;
            try {
                // With a parent, every ServerException above is caught and the already signed
                // request is queued unchanged. A failure to enqueue is ignored, and an offline
                // ServerException wrapping the cause is thrown either way.
                parent.queue.add(request);
            } catch (Exception ex) {
            }
            throw new ServerException("Transakcja OFFLINE. Punkty zostaną wysłane później", e);
        }
    }

    /**
     * Receipt total plus adjustment. It is sent as value_full and is also the starting point for
     * calcPayableTotal.
     */
    public static Amount getTotalValue(Configuration transaction) {
        return transaction.getTotal().add(transaction.getAdjustment());
    }

    /**
     * Subtracts each excluded item's value from the full total. When an excluded item has a linked
     * item and the next index is marked as linked, that next item is subtracted too. Example: a
     * total of 100.00 with no adjustment, where item 0 (20.00) is excluded and linked to item 1
     * (5.00), gives 100.00 − 20.00 − 5.00 = 75.00. The bounds check prevents reading past the last
     * item.
     */
    private Amount calcPayableTotal(Configuration transaction) throws LoyaltyException {
        Amount sum = getTotalValue(transaction);
        for (int index = 0; index < transaction.getItemCount(); index++) {
            if (transaction.isExcluded(index)) {
                sum = sum.subtract(transaction.getItemValue(index));
                if (transaction.hasLinkedItem(index) && index + 1 < transaction.getItemCount()) {
                    if (transaction.isLinkedItem(index + 1)) {
                        // Advancing the index here means the linked item is not visited again on
                        // the next pass of the loop.
                        index++;
                        sum = sum.subtract(transaction.getItemValue(index));
                    }
                }
            }
        }
        return sum;
    }

    /**
     * Builds one map per receipt item, in receipt order. The quantity format depends on whether
     * the item was returned.
     */
    private ArrayList<LinkedHashMap<String, Object>> buildItems(Configuration transaction) throws LoyaltyException {
        ArrayList<LinkedHashMap<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < transaction.getItemCount(); i++) {
            LinkedHashMap<String, Object> item = new LinkedHashMap<>();
            item.put("code", transaction.getItemCode(i));
            item.put("amount", formatAmount(transaction.getQuantity(i), transaction.isReturned(i)));
            item.put("value", formatDifference(transaction.getItemValue(i), transaction.getQuantity(i)));
            item.put("name", truncateName(transaction.getItemName(i)));
            items.add(item);
        }
        return items;
    }

    /**
     * The second argument receives isReturned. Returned items use the pattern "-0.000" and all
     * others use "0.000".
     */
    private String formatAmount(Amount what, boolean countablePart) {
        String format = "0.000";
        if (countablePart)
            format = "-0.000";
        return what.format(format);
    }

    /**
     * Divides the item value by its quantity, passing 3 as the scale argument, and formats the
     * result with three decimals. For example, 10.00 over a quantity of 4 gives 2.500.
     */
    private String formatDifference(Amount payable, Amount total) {
        Amount diff = payable.divide(total, 3);
        return diff.format("0.000");
    }

    /**
     * A null name becomes an empty string, and names longer than 180 characters are cut to their
     * first 180. The result is then round-tripped through cp1250, so any character that charset
     * cannot encode is replaced by its replacement byte. If cp1250 is unavailable, the cut name is
     * returned unchanged.
     */
    private String truncateName(String name) {
        if (name == null)
            return "";
        String result = name;
        if (name.length() > 180)
            result = name.substring(0, 180);
        try {
            byte[] entities;
            entities = result.getBytes("cp1250");
            result = new String(entities, "cp1250");
        } catch (UnsupportedEncodingException e) {
            // тупо игнорируем
        }
        return result;
    }

    /**
     * Returns any non-null reply without checking its response code. Only a missing reply throws.
     */
    ServerResponse registerCard(String cardNumber, String cellphone) throws ServerException {
        String transactionId = "";
        transactionId = newUtn();
        LinkedHashMap<String, Object> data;
        data = new LinkedHashMap<>();
        data.put("action", ServerOperation.RegisterCard.getCode());
        data.put("card_nr", cardNumber);
        data.put("cellphone_number", cellphone);
        data.put("utn", transactionId);
        data.put("pos_id", posId);
        String hash = sign(privateKey, data);
        data.put("hash", hash);
        ServerRequest request = new ServerRequest(data);
        request.setUtn(transactionId);
        ServerResponse response = post(request);
        if (response != null) {
            return response;
        }
        throw new ServerException("Brak odpowiedzi serwera");
    }

    /**
     * Reuses the callback's utn when it has one. The verification_code field is added only when
     * present, so it is part of the hash only then. The barcode format is always EAN13.
     */
    ServerResponse confirmAward(AwardCallback callbackData) throws ServerException {
        String transactionId = "";
        if (callbackData.getUtn() != null)
            transactionId = callbackData.getUtn();
        else
            transactionId = newUtn();
        LinkedHashMap<String, Object> data;
        data = new LinkedHashMap<>();
        data.put("action", ServerOperation.AwardConfirm.getCode());
        data.put("card_nr", callbackData.getCardNumber());
        data.put("award_id", callbackData.getAwardId());
        data.put("award_quantity", callbackData.getAwardQuantity());
        if (callbackData.getVerificationCode() != null)
            data.put("verification_code", callbackData.getVerificationCode());
        data.put("barcode_format", "EAN13");
        data.put("utn", transactionId);
        data.put("pos_id", posId);
        String hash = sign(privateKey, data);
        data.put("hash", hash);
        ServerRequest request = new ServerRequest(data);
        request.setUtn(transactionId);
        ServerResponse response = post(request);
        if (response != null) {
            return response;
        }
        throw new ServerException("Brak odpowiedzi serwera");
    }

    /**
     * Writes the generated utn into the reply after it has been received. The caller can then read
     * the id the request was sent with, and this added field plays no part in any hash.
     */
    ServerResponse authorizeAward(String cardNumber) throws ServerException {
        String transactionId = newUtn();
        LinkedHashMap<String, Object> data;
        data = new LinkedHashMap<>();
        data.put("action", ServerOperation.AwardAuthorize.getCode());
        data.put("card_nr", cardNumber);
        data.put("utn", transactionId);
        data.put("pos_id", posId);
        String hash = sign(privateKey, data);
        data.put("hash", hash);
        ServerRequest request = new ServerRequest(data);
        request.setUtn(transactionId);
        ServerResponse response = post(request);
        if (response != null) {
            response.put("utn", transactionId);
            return response;
        }
        throw new ServerException("Brak odpowiedzi serwera");
    }

    /**
     * Same pattern as registerCard: the coupon barcode and the card number are signed and sent,
     * and any non-null reply is returned unchecked.
     */
    @Override
    public ServerResponse useCoupon(String coupon, String cardNumber) throws ServerException {
        String transactionId = newUtn();
        LinkedHashMap<String, Object> data;
        data = new LinkedHashMap<>();
        data.put("action", ServerOperation.UseCoupon.getCode());
        data.put("card_nr", cardNumber);
        data.put("barcode", coupon);
        data.put("utn", transactionId);
        data.put("pos_id", posId);
        String hash = sign(privateKey, data);
        data.put("hash", hash);
        ServerRequest request = new ServerRequest(data);
        request.setUtn(transactionId);
        ServerResponse response = post(request);
        if (response != null) {
            return response;
        }
        throw new ServerException("Brak odpowiedzi serwera");
    }

    /**
     * Sends only the barcode, with no card number, so the hash covers just the barcode, the utn
     * and the pos id.
     */
    @Override
    public ServerResponse verifyCoupon(String coupon) throws ServerException {
        String transactionId = newUtn();
        LinkedHashMap<String, Object> data;
        data = new LinkedHashMap<>();
        data.put("action", ServerOperation.VerifyCoupon.getCode());
        data.put("barcode", coupon);
        data.put("utn", transactionId);
        data.put("pos_id", posId);
        String hash = sign(privateKey, data);
        data.put("hash", hash);
        ServerRequest request = new ServerRequest(data);
        request.setUtn(transactionId);
        ServerResponse response = post(request);
        if (response != null) {
            return response;
        }
        throw new ServerException("Brak odpowiedzi serwera");
    }

    /**
     * Produces 32 hexadecimal characters from a random UUID with its dashes removed.
     */
    private String newUtn() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * Creates a new single-thread executor for each call and waits at most timeoutSeconds for the
     * task. A timeout gets its own message. Any other failure, including an IOException wrapped in
     * an ExecutionException, becomes a ServerException carrying that exception's message. A null
     * result from a non-200 reply is returned as null.
     */
    private ServerResponse post(ServerRequest request) throws ServerException {
        HttpPostTask task = new HttpPostTask(this, request);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            ServerResponse responseResult = (ServerResponse)executor.submit(task).get(timeoutSeconds, TimeUnit.SECONDS);
            return responseResult;
        } catch (TimeoutException e) {
            throw new ServerException("Brak połączenia (timeout)");
        } catch (Exception e) {
            throw new ServerException(e.getMessage(), e);
        } finally {
            // Shuts down this call's executor, which also interrupts its worker if the task is
            // still running.
            executor.shutdownNow();
        }
    }

    /**
     * Concatenates the key with every String or Integer value, plus every value inside list items,
     * in map order. Other types and null values are skipped. For example, key "k" with values "5",
     * "abc" and 7 hashes the text "k5abc7", and the result is 32 lowercase hex characters. If MD5
     * is unavailable, the method returns null.
     */
    private String sign(String key, LinkedHashMap<String, Object> data) {
        StringBuilder inputString = new StringBuilder(key);
        for (Object value : data.values()) {
            if (value instanceof String)
                inputString.append((String)value);
            if (value instanceof Integer)
                inputString.append((Integer)value);
            if (value instanceof ArrayList) {
                // List entries are read as maps, and their values are appended in insertion order.
                for (Object variant : ((ArrayList<LinkedHashMap<String,String>>)value)) {
                    for (String subValue : ((LinkedHashMap<String,String>)variant).values())
                        inputString.append(subValue);
                }
            }
        }
        String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(inputString.toString().getBytes());
            byte[] hashedBytes = digest.digest();
            result = CharsetCode.toHex(hashedBytes).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Anything other than a ServerRequest is aborted, and only AddPoints requests are acted on;
     * other actions return without doing anything. A failed post is marked for retry and a
     * positive response_code is marked as failed. A success logs the points awarded, while a
     * missing reply is only logged as a warning and returns normally.
     */
    @Override
    public void processQueued(QueuedRequest request, boolean shutDown) throws QueueException {
        if (!(request instanceof ServerRequest))
            throw new QueueException(QueueResult.ueAbort);

        ServerRequest profitCardRequest = (ServerRequest) request;
        switch (profitCardRequest.getAction()) {
            case AddPoints:
                ServerResponse response = null;
                try {
                    response = post(profitCardRequest);
                } catch (ServerException e) {
                    throw new QueueException(QueueResult.ueRetry, e);
                }
                if (response != null) {
                    if (response.getInt("response_code") > 0)
                        throw new QueueException(QueueResult.ueFail, new ServerException(response.getInt("response_code"), response.optString("error")));
                    String messageToLog = String.format("OfflineThr: Naliczono punkty. karta: %s, par: %s, kwota: %s, pkt.: %s",
                            profitCardRequest.getCard(), profitCardRequest.getReceipt(), profitCardRequest.getValue(), response.getInt("points_awarded"));
                    logger.log(Level.INFO, messageToLog);
                } else {
                    logger.log(Level.WARNING, "OfflineThr: Brak odpowiedzi serwera");
                }
                break;
            default:
                break;
        }
    }
}
