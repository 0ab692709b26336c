/*
 * Bridges a one-key login flow between Dart and Android over named Flutter message channels, in
 * both directions. HostApi.setUp binds a Java handler to two incoming channels: each message is a
 * list of arguments, and each reply is either [null] or the three-slot error list from wrapError.
 * HostCodec adds one custom type, LoginUiConfig, which crosses the wire as a tagged 27-slot list
 * that toList writes and fromList reads back by position. OneKeyLoginFlutterApi sends events the
 * other way, building a fresh channel for each call on a shared messenger. The Dart side must use
 * the same channel names, argument order and type tag.
 */
package pigeon.onekeylogin;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only nested types and one static helper, with no state of its own, so nothing here needs
 * setting up before use.
 */
public class OneKeyLoginPigeon {

    /**
     * Lets a handler pick the code and details that reach Dart, while the inherited message
     * becomes the middle slot of the error reply built by wrapError.
     */
    public static class FlutterError 
            extends RuntimeException {
        /**
         * With no constructor declared, a new instance has null code, null details and a null
         * message until someone assigns the public fields.
         */
        public String code;
        public Object details;

    }

    /**
     * Builds the three-slot error reply the Dart side expects. For FlutterError the slots are
     * code, message and details. Any other throwable becomes its toString, its simple class name,
     * and a text with its cause and stack trace.
     */
    public static 
    @NonNull 
    ArrayList<Object> wrapError(@NonNull Throwable exception) {
        // Capacity 3 matches the fixed reply shape; both branches add exactly three entries.
        ArrayList<Object> errorList = new ArrayList<>(3);
        if (exception instanceof OneKeyLoginPigeon.FlutterError) {
            OneKeyLoginPigeon.FlutterError error = (OneKeyLoginPigeon.FlutterError) exception;
            errorList.add(error.code);
            errorList.add(error.getMessage());
            errorList.add(error.details);
        } else {
            errorList.add(exception.toString());
            errorList.add(exception.getClass().getSimpleName());
            // String concatenation turns a null cause into the text "null", so an exception
            // without a cause yields "Cause: null, Stacktrace: ..." rather than failing.
            errorList.add(
                    "Cause: "
                                 + exception.getCause()
                                 + ", Stacktrace: "
                                 + Log.getStackTraceString(exception));
        }
        return errorList;
    }

    /** Codec that additionally encodes LoginUiConfig under type tag 128. */
    public static class HostCodec extends StandardMessageCodec {

        /**
         * One shared instance is enough because HostCodec adds no fields; every HostApi channel
         * gets it through getCodec.
         */
        public static final HostCodec INSTANCE = new HostCodec();

     @Override
        public 
        @Nullable 
        Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
            // Tag 128 read as a byte is -128: writeValue's stream.write(128) stores the low 8
            // bits, 0x80, and the cast in the case label matches that same byte. All other tags
            // fall through to the standard types.
            switch (type) {
                case (byte) 128:
                    // After the tag, writeValue stored the object's field list. readValue decodes
                    // that nested list with the standard list tag, and fromList rebuilds the
                    // object from the fixed slot positions.
                    return OneKeyLoginPigeon.LoginUiConfig.fromList((ArrayList<Object>) readValue(buffer));
                default:
                    return super.readValueOfType(type, buffer);
            }
        }

    @Override
        public void writeValue(@NonNull ByteArrayOutputStream stream, @Nullable Object value) {
            // The check has to come before the super call, since StandardMessageCodec has no
            // encoding for LoginUiConfig.
            if (value instanceof OneKeyLoginPigeon.LoginUiConfig) {
                stream.write(128);
                // The recursive call encodes the 27-element list with standard tags, so each field
                // must itself be a type the standard codec accepts: String, Boolean, Integer/Long,
                // List or null.
                writeValue(stream, ((OneKeyLoginPigeon.LoginUiConfig) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
    public interface HostApi {

        /**
         * Returns nothing, so on a normal return the Dart caller receives only [null]. An
         * exception thrown here is turned into the error reply.
         */
        void getToken(@NonNull LoginUiConfig config);

        /**
         * Like getToken, a normal return produces a [null] reply. The argument arrives as the
         * first element of the message list.
         */
        void dismiss(@NonNull Boolean cancel);

        /** The codec used by HostApi. */
        static @NonNull MessageCodec<Object> getCodec() {
            // The same singleton serves every HostApi channel. The Dart side must encode
            // LoginUiConfig under the same tag 128 for getToken's argument to decode.
            return OneKeyLoginPigeon.HostCodec.INSTANCE;
        }
        

        /**
         * Sets up an instance of `HostApi` to handle messages through the `binaryMessenger`.
         */
        static void setUp(@NonNull BinaryMessenger binaryMessenger, @Nullable HostApi api) {
        {
        // The name string is the only link to the Dart caller and must match it exactly. Each
        // block creates its own channel on the same messenger.
        BasicMessageChannel<Object> channel =
        new BasicMessageChannel<>(
        binaryMessenger,
        "dev.flutter.pigeon.flutter_sdk_login.OneKeyLoginApi.getToken", getCodec());
            // Passing a null api detaches both channels, so calling setUp again with null undoes
            // an earlier registration.
            if (api != null) {
        channel.setMessageHandler(
        (message, reply) -> {
            // On success this becomes a one-element list holding null. On failure it is replaced
            // wholesale by the three-slot error list.
            ArrayList<Object> wrapped = new ArrayList<>();
            // By this point the codec has already decoded the message, so element 0 is a
            // LoginUiConfig built by fromList.
            ArrayList<Object> args = (ArrayList<Object>) message;
            LoginUiConfig configArg = (LoginUiConfig) args.get(0);
            // The casts above sit outside the try, so only exceptions raised by api.getToken are
            // converted into an error reply.
            try {
            api.getToken(configArg);
            wrapped.add(0, null);
            }
            catch (Throwable exception) {
                // Catching Throwable rather than Exception means errors as well as exceptions from
                // the handler reach Dart as a reply instead of propagating out of the lambda.
                wrapped = OneKeyLoginPigeon.wrapError(exception);
            }
            // Both paths reach this single reply call, so each incoming message is answered
            // exactly once.
            reply.reply(wrapped);
        });
            } else {
              // Clearing the handler stops this channel from dispatching to any earlier api
              // instance.
              channel.setMessageHandler(null);
            }
          }
          {
        // The same pattern as the getToken block, on a second channel name and with a Boolean
        // argument.
        BasicMessageChannel<Object> channel =
        new BasicMessageChannel<>(
        binaryMessenger,
        "dev.flutter.pigeon.flutter_sdk_login.OneKeyLoginApi.dismiss", getCodec());
            if (api != null) {
        channel.setMessageHandler(
        (message, reply) -> {
            ArrayList<Object> wrapped = new ArrayList<>();
            ArrayList<Object> args = (ArrayList<Object>) message;
            // The argument is passed through as a boxed Boolean, with no unboxing at this point.
            Boolean cancelArg = (Boolean) args.get(0);
            try {
            api.dismiss(cancelArg);
            wrapped.add(0, null);
            }
            catch (Throwable exception) {
                // Uses the same error shape as getToken, so Dart can decode failures from both
                // methods the same way.
                wrapped = OneKeyLoginPigeon.wrapError(exception);
            }
            reply.reply(wrapped);
        });
            } else {
              // Only this channel is cleared here; the getToken block above handles its own
              // channel separately.
              channel.setMessageHandler(null);
            }
          }
      }
        }

    /** Generated class from Pigeon that represents Flutter messages that can be called from Java.*/
    public static class OneKeyLoginFlutterApi {
        /**
         * Every outgoing call builds a new BasicMessageChannel on this messenger rather than
         * keeping channels in fields.
         */
        public final BinaryMessenger binaryMessenger;

        /**
         * The messenger is stored as given and is final, so one instance always sends on the same
         * messenger.
         */
        public OneKeyLoginFlutterApi(BinaryMessenger argBinaryMessenger){
        this.binaryMessenger = argBinaryMessenger;
        }

        /** Public interface for sending reply. */
        public interface Reply<T> {
            /**
             * The callback runs once the Dart side answers. The void methods below always pass
             * null.
             */
            void reply(T reply);
        }
        /** The codec used by OneKeyLoginFlutterApi. */
        public static MessageCodec<Object> createCodec() {
            // Returns a new plain codec on each call. That is enough here because the outgoing
            // arguments are only null or lists of strings.
            return new StandardMessageCodec();
        }

        /**
         * Sends a null message, meaning no arguments. Whatever the Dart side replies is ignored,
         * and the callback always receives null.
         */
        public void loginControllerPresentSuccess(@NonNull Reply<Void> callback) {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_login.OneKeyLoginFlutterApi.loginControllerPresentSuccess",
                            createCodec());
            // The callback fires only after Dart answers, not when the send is issued.
            channel.send(
                    null,
                    channelReply -> {
                        callback.reply(null);
                    });
  }

        /**
         * Arguments travel as a list, here the single element [messageArg], matching the
         * argument-list convention used on the host side.
         */
        public void onError(@NonNull String messageArg, @NonNull Reply<Void> callback) {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_login.OneKeyLoginFlutterApi.onError",
                            createCodec());
            // channelReply is discarded, so the caller cannot tell from the callback whether Dart
            // reported an error.
            channel.send(
                    new ArrayList<>(Collections.singletonList(messageArg)),
                    channelReply -> {
                        callback.reply(null);
                    });
        }
        /**
         * Same shape as onError, a one-element list with the token, on its own channel
         * name.
         */
        public void onSuccess(@NonNull String tokenArg, @NonNull Reply<Void> callback) {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_login.OneKeyLoginFlutterApi.onSuccess",
                            createCodec());
            channel.send(
                    new ArrayList<>(Collections.singletonList(tokenArg)),
                    channelReply -> {
                        // As in onError, the callback is told only that a reply arrived, always
                        // with null.
                        callback.reply(null);
                    });
        }

        /**
         * Carries no payload; the Dart side tells the event apart from the others only by the
         * channel name.
         */
        public void clickBack(@NonNull Reply<Void> callback) {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_login.OneKeyLoginFlutterApi.clickBack",
                            createCodec());
            channel.send(
                    null,
                    channelReply -> {
                        callback.reply(null);
                    });
        }

        /**
         * Same shape as clickBack: a null message and a callback that receives null.
         */
        public void changeNumber(@NonNull Reply<Void> callback) {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_login.OneKeyLoginFlutterApi.changeNumber",
                            createCodec());
            channel.send(
                    null,
                    channelReply -> {
                        callback.reply(null);
                    });
        }
    }

    /** Generated class from Pigeon that represents data sent in messages. */
    public 
  static final class LoginUiConfig {
        /**
         * Fields are public, so direct assignment bypasses the null checks in the setters. A new
         * LoginUiConfig starts with every field null; only the setters and fromList fill it.
         */
        public String appIcon;
        public void setAppIcon(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"appIcon\" is null.");
      }
            this.appIcon = setterArg;
        }

        public String userAgreementUrl;
        public void setUserAgreementUrl(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"userAgreementUrl\" is null.");
      }
            this.userAgreementUrl = setterArg;
        }

        public String privacyUrl;
        public void setPrivacyUrl(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"privacyUrl\" is null.");
      }
            this.privacyUrl = setterArg;
        }

        public Boolean showCloseBtn;
        public void setShowCloseBtn(@NonNull Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"showCloseBtn\" is null.");
      }
            this.showCloseBtn = setterArg;
        }

        public String appName;
        public void setAppName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"appName\" is null.");
      }
            this.appName = setterArg;
        }

        public String checkOnImage;
        public void setCheckOnImage(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"checkOnImage\" is null.");
      }
            this.checkOnImage = setterArg;
        }

        public String checkOffImage;
        public void setCheckOffImage(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"checkOffImage\" is null.");
      }
            this.checkOffImage = setterArg;
        }

        public String changePhoneText;
        public void setChangePhoneText(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"changePhoneText\" is null.");
      }
            this.changePhoneText = setterArg;
        }

        public String changePhoneImage;
        public void setChangePhoneImage(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"changePhoneImage\" is null.");
      }
            this.changePhoneImage = setterArg;
        }

        public String loginBtnTitle;
        public void setLoginBtnTitle(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"loginBtnTitle\" is null.");
      }
            this.loginBtnTitle = setterArg;
        }

        public String loginBtnImage;
        /**
         * Six fields accept null: loginBtnImage, brandText, privacyText, defaultChecked,
         * agreementText and protocolNames. The remaining 21 setters reject it.
         */
        public void setLoginBtnImage(@Nullable String setterArg) {
          this.loginBtnImage = setterArg;
        }

        public String closeImage;
        public void setCloseImage(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"closImage\" is null.");
      }
            this.closeImage = setterArg;
        }

        public String brandText;
        public void setBrandText(@Nullable String setterArg) {
          this.brandText = setterArg;
        }

        public String privacyText;
        public void setPrivacyText(@Nullable String setterArg) {
          this.privacyText = setterArg;
        }

        /**
         * Colors are held as Long because a value above Integer.MAX_VALUE (2147483647), such as
         * 4278190080, decodes from the codec as a Long and would not fit an Integer.
         */
        public Long pageBgColor;
        public void setPageBgColor(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"pageBgColor\" is null.");
      }
            this.pageBgColor = setterArg;
        }

        public Long maskColor;
        public void setMaskColor(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"maskColor\" is null.");
      }
            this.maskColor = setterArg;
        }

        public Long appNameTextColor;
        public void setAppNameTextColor(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"appNameTextColor\" is null.");
      }
            this.appNameTextColor = setterArg;
        }

        public Long protocolTextLightColor;
        public void setProtocolTextLightColor(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"protocolTextLightColor\" is null.");
      }
            this.protocolTextLightColor = setterArg;
        }

        public Long protocolTextDarkColor;
        public void setProtocolTextDarkColor(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"protocolTextDarkColor\" is null.");
      }
            this.protocolTextDarkColor = setterArg;
        }

        public Long loginBtnBgColor;
        public void setLoginBtnBgColor(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"loginBtnBgColor\" is null.");
      }
            this.loginBtnBgColor = setterArg;
        }

        public Long loginBtnTextColor;
        public void setLoginBtnTextColor(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"loginBtnTextColor\" is null.");
      }
            this.loginBtnTextColor = setterArg;
        }

        public Long textfieldBgColor;
        public void setTextfieldBgColor(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"textfieldBgColor\" is null.");
      }
            this.textfieldBgColor = setterArg;
        }

        public Long textfieldPlaceholderTextColor;
        public void setTextfieldPlaceholderTextColor(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"textfieldPlaceholderTextColor\" is null.");
      }
            this.textfieldPlaceholderTextColor = setterArg;
        }

        public Long textfieldTextColor;
        public void setTextfieldTextColor(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"textfieldTextColor\" is null.");
      }
            this.textfieldTextColor = setterArg;
        }

        public Boolean defaultChecked;
        public void setDefaultChecked(@Nullable Boolean setterArg) {
          this.defaultChecked = setterArg;
        }

        public String agreementText;
        public void setAgreementText(@Nullable String setterArg) {
          this.agreementText = setterArg;
        }

        /**
         * The setter stores the reference it is given, so the caller and this object share the
         * same list.
         */
        public List<String> protocolNames;
        public void setProtocolNames(@Nullable List<String> setterArg) {
          this.protocolNames = setterArg;
        }

        /**
         * Getters return the raw field, so a required field reads as null on an object that was
         * built with new and never filled.
         */
        public String getAppIcon() {
            return appIcon;
        }

        public String getUserAgreementUrl() {
            return userAgreementUrl;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }

        public Boolean getShowCloseBtn() {
            return showCloseBtn;
        }

        public String getAppName() {
            return appName;
        }

        public String getCheckOnImage() {
            return checkOnImage;
        }

        public String getCheckOffImage() {
            return checkOffImage;
        }

        public String getChangePhoneText() {
            return changePhoneText;
        }

        public String getChangePhoneImage() {
            return changePhoneImage;
        }

        public String getLoginBtnTitle() {
            return loginBtnTitle;
        }

        public String getCloseImage() {
            return closeImage;
        }

        public Long getAppNameTextColor() {
            return appNameTextColor;
        }

        public Long getProtocolTextLightColor() {
            return protocolTextLightColor;
        }

        public Long getProtocolTextDarkColor() {
            return protocolTextDarkColor;
        }

        public String getPrivacyText() {
            return privacyText;
        }

        public Long getLoginBtnBgColor() {
            return loginBtnBgColor;
        }

        public Long getLoginBtnTextColor() {
            return loginBtnTextColor;
        }

        public Boolean getDefaultChecked() {
            return defaultChecked;
        }

        public String getAgreementText() {
            return agreementText;
        }

        /**
         * Slot order is the wire format: index i here must be the index fromList reads for the
         * same field, and the Dart side must agree. Adding a field means changing both methods and
         * the capacity of 27.
         */
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<>(27);
            toListResult.add(appIcon);
            toListResult.add(userAgreementUrl);
            toListResult.add(privacyUrl);
            toListResult.add(showCloseBtn);
            toListResult.add(appName);
            toListResult.add(checkOnImage);
            toListResult.add(checkOffImage);
            toListResult.add(changePhoneText);
            toListResult.add(changePhoneImage);
            toListResult.add(loginBtnTitle);
            toListResult.add(loginBtnImage);
            toListResult.add(closeImage);
            toListResult.add(brandText);
            toListResult.add(privacyText);
            toListResult.add(pageBgColor);
            toListResult.add(maskColor);
            toListResult.add(appNameTextColor);
            toListResult.add(protocolTextLightColor);
            toListResult.add(protocolTextDarkColor);
            toListResult.add(loginBtnBgColor);
            toListResult.add(loginBtnTextColor);
            toListResult.add(textfieldBgColor);
            toListResult.add(textfieldPlaceholderTextColor);
            toListResult.add(textfieldTextColor);
            toListResult.add(defaultChecked);
            toListResult.add(agreementText);
            toListResult.add(protocolNames);
            return toListResult;
        }

        /**
         * Runs inside HostCodec.readValueOfType, so any failure happens while decoding, before a
         * HostApi handler's try block. A list shorter than 27 throws IndexOutOfBoundsException, a
         * wrong type throws ClassCastException, and a null in a required slot throws
         * IllegalStateException from its setter.
         */
        public static LoginUiConfig fromList(@NonNull ArrayList<Object> list) {
            LoginUiConfig pigeonResult = new LoginUiConfig();
            Object appIcon = list.get(0);
            // The cast passes null through, so a missing appIcon reaches the setter and fails
            // there with IllegalStateException rather than at the cast.
            pigeonResult.setAppIcon((String) appIcon);
            Object userAgreementUrl = list.get(1);
            pigeonResult.setUserAgreementUrl((String) userAgreementUrl);
            Object privacyUrl = list.get(2);
            pigeonResult.setPrivacyUrl((String) privacyUrl);
            Object showCloseBtn = list.get(3);
            pigeonResult.setShowCloseBtn((Boolean) showCloseBtn);
            Object appName = list.get(4);
            pigeonResult.setAppName((String) appName);
            Object checkOnImage = list.get(5);
            pigeonResult.setCheckOnImage((String) checkOnImage);
            Object checkOffImage = list.get(6);
            pigeonResult.setCheckOffImage((String) checkOffImage);
            Object changePhoneText = list.get(7);
            pigeonResult.setChangePhoneText((String) changePhoneText);
            Object changePhoneImage = list.get(8);
            pigeonResult.setChangePhoneImage((String) changePhoneImage);
            Object loginBtnTitle = list.get(9);
            pigeonResult.setLoginBtnTitle((String) loginBtnTitle);
            Object loginBtnImage = list.get(10);
            // loginBtnImage is one of the nullable slots, so a null at index 10 is stored as null.
            pigeonResult.setLoginBtnImage((String) loginBtnImage);
            Object closeImage = list.get(11);
            pigeonResult.setCloseImage((String) closeImage);
            Object brandText = list.get(12);
            pigeonResult.setBrandText((String) brandText);
            Object privacyText = list.get(13);
            pigeonResult.setPrivacyText((String) privacyText);
            // Colors may arrive as Integer or Long; both are widened to Long.
            Object pageBgColor = list.get(14);
            // A null color reaches setPageBgColor and throws. For 255, the value arrives as an
            // Integer; the conditional mixes int and long, so it is promoted and boxed to 255L. A
            // Long such as 4278190080 passes through unchanged.
            pigeonResult.setPageBgColor(
                    (pageBgColor == null)
                            ? null
                            : ((pageBgColor instanceof Integer) ? (Integer) pageBgColor : (Long) pageBgColor));
            // The same widening applies to every color slot, indices 14 through 23, and each of
            // them is required.
            Object maskColor = list.get(15);
            pigeonResult.setMaskColor(
                    (maskColor == null)
                            ? null
                            : ((maskColor instanceof Integer) ? (Integer) maskColor : (Long) maskColor));
            Object appNameTextColor = list.get(16);
            pigeonResult.setAppNameTextColor(
                    (appNameTextColor == null)
                            ? null
                            : ((appNameTextColor instanceof Integer)
                                       ? (Integer) appNameTextColor
                                       : (Long) appNameTextColor));
            Object protocolTextLightColor = list.get(17);
            pigeonResult.setProtocolTextLightColor(
                    (protocolTextLightColor == null)
                            ? null
                            : ((protocolTextLightColor instanceof Integer)
                                       ? (Integer) protocolTextLightColor
                                       : (Long) protocolTextLightColor));
            Object protocolTextDarkColor = list.get(18);
            pigeonResult.setProtocolTextDarkColor(
                    (protocolTextDarkColor == null)
                            ? null
                            : ((protocolTextDarkColor instanceof Integer)
                                       ? (Integer) protocolTextDarkColor
                                       : (Long) protocolTextDarkColor));
            Object loginBtnBgColor = list.get(19);
            pigeonResult.setLoginBtnBgColor(
                    (loginBtnBgColor == null)
                            ? null
                            : ((loginBtnBgColor instanceof Integer) ? (Integer) loginBtnBgColor : (Long) loginBtnBgColor));
            Object loginBtnTextColor = list.get(20);
            pigeonResult.setLoginBtnTextColor(
                    (loginBtnTextColor == null)
                            ? null
                            : ((loginBtnTextColor instanceof Integer)
                                       ? (Integer) loginBtnTextColor
                                       : (Long) loginBtnTextColor));
            Object textfieldBgColor = list.get(21);
            pigeonResult.setTextfieldBgColor(
                    (textfieldBgColor == null)
                            ? null
                            : ((textfieldBgColor instanceof Integer)
                                       ? (Integer) textfieldBgColor
                                       : (Long) textfieldBgColor));
            Object textfieldPlaceholderTextColor = list.get(22);
            pigeonResult.setTextfieldPlaceholderTextColor(
                    (textfieldPlaceholderTextColor == null)
                            ? null
                            : ((textfieldPlaceholderTextColor instanceof Integer)
                                       ? (Integer) textfieldPlaceholderTextColor
                                       : (Long) textfieldPlaceholderTextColor));
            Object textfieldTextColor = list.get(23);
            pigeonResult.setTextfieldTextColor(
                    (textfieldTextColor == null)
                            ? null
                            : ((textfieldTextColor instanceof Integer)
                                       ? (Integer) textfieldTextColor
                                       : (Long) textfieldTextColor));
            Object defaultChecked = list.get(24);
            // defaultChecked is optional, so null is kept as null here and left to whoever reads
            // the field.
            pigeonResult.setDefaultChecked((Boolean) defaultChecked);
            Object agreementText = list.get(25);
            pigeonResult.setAgreementText((String) agreementText);
            Object protocolNames = list.get(26);
            // The unchecked cast does not inspect the elements, so a non-String inside the list
            // only fails later, when an element is used as a String.
            pigeonResult.setProtocolNames((List<String>) protocolNames);
            // Every one of the 27 slots has been read by now, so any decoding failure has already
            // surfaced as an exception before this return.
            return pigeonResult;
        }
    }
}
