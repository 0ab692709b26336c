/*
 * Defines the device payload and the codec that carries it over the device channels, plus the
 * error list and handler interface those channels use. DeviceInfo is built through its Builder,
 * flattened to a four-element list by toList for writing, and rebuilt from that list by fromList
 * when the codec reads type tag 128.
 */
package app.pigeon;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import io.flutter.plugin.common.StandardMessageCodec;

public class DeviceMessages {
    public static ArrayList<Object> wrapError(Throwable exception) {
        ArrayList<Object> errorList = new ArrayList<Object>(3);
        // Custom exceptions fill code, message and details themselves; anything else fills them
        // from its string form, simple class name, and cause plus stack trace.
        if (exception instanceof DeviceMessages.DeviceException) {
            DeviceMessages.DeviceException error = (DeviceMessages.DeviceException) exception;
            errorList.add(error.code);
            errorList.add(error.getMessage());
            errorList.add(error.details);
        } else {
            errorList.add(exception.toString());
            errorList.add(exception.getClass().getSimpleName());
            errorList.add(
                    "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        }
        return errorList;
    }

    /**
     * Error class for passing custom error details to Flutter via a thrown PlatformException.
     */
    public static class DeviceException extends RuntimeException {
        public String code;
        public Object details;
    }

    /**
     * The device as Flutter sees it. Sent as the list [os, dm, deviceName, deviceType].
     */
    public static final class DeviceInfo {
        private String os;
        private String dm;
        private String deviceName;
        private Long deviceType;

        public String getOs() {
            return os;
        }

        public String getDm() {
            return dm;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public Long getDeviceType() {
            return deviceType;
        }

        public static final class Builder {
            /**
             * The builder fills a single DeviceInfo and build returns that same object, so setters
             * called after build change the already-built instance.
             */
            private final DeviceInfo info = new DeviceInfo();

            public Builder setOs(String setterArg) {
                info.os = setterArg;
                return this;
            }

            public Builder setDm(String setterArg) {
                info.dm = setterArg;
                return this;
            }

            public Builder setDeviceName(String setterArg) {
                info.deviceName = setterArg;
                return this;
            }

            public Builder setDeviceType(Long setterArg) {
                info.deviceType = setterArg;
                return this;
            }

            public DeviceInfo build() {
                return info;
            }
        }

        /**
         * Element order has to match the indices fromList reads.
         */
        ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(4);
            toListResult.add(os);
            toListResult.add(dm);
            toListResult.add(deviceName);
            toListResult.add(deviceType);
            return toListResult;
        }

        static DeviceInfo fromList(ArrayList<Object> list) {
            // deviceType is read as a Number because the standard codec may decode a small integer
            // as Integer rather than Long; for example 2 arrives as Integer 2 and becomes 2L, and
            // null stays null.
            Object deviceType = list.get(3);
            // The other three slots are cast straight to String, so any non-string value there
            // throws ClassCastException.
            return new Builder()
                    .setOs((String) list.get(0))
                    .setDm((String) list.get(1))
                    .setDeviceName((String) list.get(2))
                    .setDeviceType(deviceType == null ? null : ((Number) deviceType).longValue())
                    .build();
        }
    }

    /**
     * Codec that also encodes DeviceInfo under type tag 128.
     */
    public static class DeviceApiCodec extends StandardMessageCodec {
        public static final DeviceApiCodec INSTANCE = new DeviceApiCodec();

        @Override
        protected Object readValueOfType(byte type, ByteBuffer buffer) {
            // Tag 128 lies outside the standard codec's own tags; the value that follows it is
            // decoded as the field list.
            if (type == (byte) 128) {
                return DeviceInfo.fromList((ArrayList<Object>) readValue(buffer));
            }
            return super.readValueOfType(type, buffer);
        }

        @Override
        protected void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof DeviceInfo) {
                // Writes the tag byte first, then the field list through writeValue, which the
                // standard codec encodes as a list.
                stream.write(128);
                writeValue(stream, ((DeviceInfo) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    /**
     * Generated interface from Pigeon that represents a handler of messages from Flutter.
     */
    public interface DeviceApi {
        DeviceInfo getDeviceInfo();

        Long getAndroidSdkInt();

        Boolean isDeviceRoot();

    }
}
