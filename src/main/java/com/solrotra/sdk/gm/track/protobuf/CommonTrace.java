/*
 * Holds a record of seventeen string, integer, long and enum fields numbered 1 to 17, plus the two
 * enums OsType and YesOrNo, all built on the c.b.c types. A CommonInfo is read through PARSER,
 * whose private constructor loops over wire tags and fills one field per tag. It is written by
 * writeTo and sized by getSerializedSize, and both skip every field that holds its default. New
 * values are set on the nested Builder, and buildPartial copies them into a fresh CommonInfo. The
 * static initializer must finish before any descriptor lookup, because both enums and the message
 * reach their descriptors through the file descriptor it stores.
 */
package com.solrotra.sdk.gm.track.protobuf;

import c.b.c.d0;
import c.b.c.e0;
import c.b.c.g0;
import c.b.c.j0;
import c.b.c.n;
import c.b.c.p;
import c.b.c.t;
import c.b.c.t0;
import c.b.c.u;
import c.b.c.v;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Static holder for the file descriptor, the message descriptor and the accessor table that
 * CommonInfo and its Builder look up by field name; it is never instantiated.
 */
public final class CommonTrace {

    /**
     * Descriptor of the first message type in the file, which is CommonInfo; both the message and
     * its Builder return it from getDescriptor and getDescriptorForType.
     */
    private static final c.b.c.j.b_2
            internal_static_com_solrotra_sdk_gm_track_protobuf_CommonInfo_descriptor;
    /**
     * Binds the CommonInfo descriptor to the camel-case accessor names;
     * internalGetFieldAccessorTable later completes it with the message and builder classes
     * through e(...).
     */
    private static final t.f
            internal_static_com_solrotra_sdk_gm_track_protobuf_CommonInfo_fieldAccessorTable;

    /**
     * Returns whatever the assigner callback stored, so it yields null if called before the static
     * block below has passed through o(...).
     */
    public static c.b.c.j.h getDescriptor() {
        return descriptor;
    }

    /**
     * Not final because it is assigned from inside the anonymous assigner rather than directly in
     * the initializer.
     */
    private static  c.b.c.j.h descriptor;

    static {
        // Passed unchanged as the first argument to c.b.c.j.h.o below; nothing else in this class
        // reads it.
        String[] descriptorData = {
                "",
                "",};

        // Callback handed to o(...): it stores the root it is given into descriptor so
        // getDescriptor works afterwards, and its null result is what o receives back.
        c.b.c.j.h
                .a assigner =
                new c.b.c.j.h.a() {
                    public n assignDescriptors(
                            c.b.c.j.h root) {
                        descriptor = root;
                        return null;
                    }
                };

        // Must run before the two assignments below, since both read getDescriptor(); an empty
        // dependency array is passed because no other file descriptor is referenced.
        c.b.c.j.h
                .o(descriptorData, new c.b.c.j.h[]{}, assigner);
        // Index 0 of j() is taken as CommonInfo; adding another message type ahead of it would
        // shift this lookup.
        internal_static_com_solrotra_sdk_gm_track_protobuf_CommonInfo_descriptor =
                getDescriptor().j().get(0);
        // The name array is positional: entry k lines up with the k-th field of the descriptor, so
        // reordering entries would bind accessors to the wrong fields.
        internal_static_com_solrotra_sdk_gm_track_protobuf_CommonInfo_fieldAccessorTable =
                new t.f(
                        internal_static_com_solrotra_sdk_gm_track_protobuf_CommonInfo_descriptor,
                        new String[]{"ServerId", "ServerName", "RoleId", "RoleName", "RoleLevel",
                                "RastarOpenid", "DeviceId", "DeviceBrand", "DeviceModel", "Memtotal",
                                "Temperature", "CpuArchitecture", "",
                                "", "", "PackageId", "TraceId",});
    }

    /**
     * Private so the holder class cannot be created; all of its members are static or nested
     * types.
     */
    private CommonTrace() {
    }

    /**
     * Protobuf enum {@code com.solrotra.sdk.gm.track.protobuf.YesOrNo}
     */
    public enum YesOrNo
            implements u.a {
        /**
         * <code>UNKONWN1 = 0;</code>
         */
        UNKONWN1(0),
        /**
         * <code>YES = 1;</code>
         */
        YES(1),
        /**
         * <code>NO = 2;</code>
         */
        NO(2),
        /**
         * Stands for any wire number with no named constant; getOs falls back to it when forNumber
         * returns null, and its -1 is never handed out, because getNumber throws instead.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>UNKONWN1 = 0;</code>
         */
        public static final int UNKONWN1_VALUE = 0;
        /**
         * <code>YES = 1;</code>
         */
        public static final int YES_VALUE = 1;
        /**
         * <code>NO = 2;</code>
         */
        public static final int NO_VALUE = 2;


        /**
         * Returns the wire number given to the constructor, for example 1 for YES; only
         * UNRECOGNIZED is refused, with an IllegalArgumentException.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }


        /**
         * Kept for callers using the int form; it behaves exactly like forNumber, including
         * returning null for unmatched numbers.
         */
        @Deprecated
        public static YesOrNo valueOf(int value) {
            return forNumber(value);
        }


        /**
         * Maps only 0, 1 and 2 to constants; any other number, such as 3 or -1, returns null
         * rather than UNRECOGNIZED, so callers must handle null.
         */
        public static YesOrNo forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKONWN1;
                case 1:
                    return YES;
                case 2:
                    return NO;
                default:
                    return null;
            }
        }

        /**
         * Exposes the shared lookup object below so generic code can turn wire numbers into
         * YesOrNo without naming this enum.
         */
        public static u.b_2<YesOrNo>
        internalGetValueMap() {
            return internalValueMap;
        }


        /**
         * One shared instance whose findValueByNumber simply calls forNumber, so its
         * null-for-unknown rule is the same.
         */
        private static final u.b_2<
                YesOrNo> internalValueMap =
                new u.b_2<YesOrNo>() {
                    public YesOrNo findValueByNumber(int number) {
                        return YesOrNo.forNumber(number);
                    }
                };

        /**
         * Uses ordinal() as the index into the descriptor's value list, so the declaration order
         * of the constants must match the order of values in the descriptor.
         */
        public final c.b.c.j.f
        getValueDescriptor() {
            return getDescriptor().j().get(ordinal());
        }

        /**
         * Instance form of the static getDescriptor, returning the same object for every constant.
         */
        public final c.b.c.j.e_2
        getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * YesOrNo sits at index 1 of the file's enum list, after OsType at index 0; both lookups
         * depend on that order.
         */
        public static final c.b.c.j.e_2
        getDescriptor() {
            return CommonTrace.getDescriptor().i().get(1);
        }


        /**
         * values() hands out a new array on every call, so one copy is kept here for valueOf to
         * index.
         */
        private static final YesOrNo[] VALUES = values();

        /**
         * Accepts only a value descriptor whose h() is this enum's descriptor; a g() of -1 yields
         * UNRECOGNIZED, and any other g() indexes VALUES, so g() of 2 gives NO.
         */
        public static YesOrNo valueOf(
                c.b.c.j.f desc) {
            if (desc.h() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.g() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.g()];
        }

        /**
         * Wire number fixed per constant at declaration, for example 2 for NO and -1 for
         * UNRECOGNIZED.
         */
        private final int value;

        /**
         * Enum constructors are implicitly private; this only records the wire number.
         */
        private YesOrNo(int value) {
            this.value = value;
        }
    }

    /**
     * Protobuf enum {@code com.solrotra.sdk.gm.track.protobuf.OsType}
     */
    public enum OsType
            implements u.a {
        /**
         * <code>UNKONWN = 0;</code>
         */
        UNKONWN(0),
        /**
         * <code>ANDROID = 1;</code>
         */
        ANDROID(1),
        /**
         * <code>IOS = 2;</code>
         */
        IOS(2),
        /**
         * <code>OTHER = 3;</code>
         */
        OTHER(3),
        /**
         * <code>WINDOWS = 4;</code>
         */
        WINDOWS(4),
        /**
         * Catch-all for numbers outside 0 to 4; CommonInfo.getOs returns it whenever the stored
         * os_ has no matching constant.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>UNKONWN = 0;</code>
         */
        public static final int UNKONWN_VALUE = 0;
        /**
         * <code>ANDROID = 1;</code>
         */
        public static final int ANDROID_VALUE = 1;
        /**
         * <code>IOS = 2;</code>
         */
        public static final int IOS_VALUE = 2;
        /**
         * <code>OTHER = 3;</code>
         */
        public static final int OTHER_VALUE = 3;
        /**
         * <code>WINDOWS = 4;</code>
         */
        public static final int WINDOWS_VALUE = 4;


        /**
         * Returns the declared number, 0 to 4, and throws for UNRECOGNIZED; Builder.setOs relies
         * on this, so setOs(UNRECOGNIZED) fails here after its null check.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }


        /**
         * Same as forNumber; getOs in both message and builder still go through this form.
         */
        @Deprecated
        public static OsType valueOf(int value) {
            return forNumber(value);
        }


        /**
         * Looks up the five named numbers, so 4 gives WINDOWS while 5 or -1 give null; the null is
         * turned into UNRECOGNIZED by getOs, not here.
         */
        public static OsType forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKONWN;
                case 1:
                    return ANDROID;
                case 2:
                    return IOS;
                case 3:
                    return OTHER;
                case 4:
                    return WINDOWS;
                default:
                    return null;
            }
        }

        /**
         * Gives generic code a number-to-constant lookup without referring to OsType by name.
         */
        public static u.b_2<OsType>
        internalGetValueMap() {
            return internalValueMap;
        }


        /**
         * Delegates to forNumber, so unknown numbers come back as null from findValueByNumber as
         * well.
         */
        private static final u.b_2<
                OsType> internalValueMap =
                new u.b_2<OsType>() {
                    public OsType findValueByNumber(int number) {
                        return OsType.forNumber(number);
                    }
                };

        /**
         * Relies on ordinal() matching the position of each value in the descriptor, so constants
         * must not be reordered independently of it.
         */
        public final c.b.c.j.f
        getValueDescriptor() {
            return getDescriptor().j().get(ordinal());
        }

        /**
         * Returns the same enum descriptor as the static getDescriptor for every constant.
         */
        public final c.b.c.j.e_2
        getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * OsType is the first enum of the file descriptor, hence index 0 of i(); YesOrNo uses
         * index 1.
         */
        public static final c.b.c.j.e_2
        getDescriptor() {
            return CommonTrace.getDescriptor().i().get(0);
        }


        /**
         * Cached copy of values(), indexed by valueOf(desc) so no array is created per call.
         */
        private static final OsType[] VALUES = values();

        /**
         * Rejects value descriptors belonging to another enum; otherwise g() of -1 maps to
         * UNRECOGNIZED and any other g() indexes VALUES, for example 1 for ANDROID.
         */
        public static OsType valueOf(
                c.b.c.j.f desc) {
            if (desc.h() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.g() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.g()];
        }

        /**
         * Wire number of the constant; getNumber returns it for every constant except
         * UNRECOGNIZED.
         */
        private final int value;

        /**
         * Stores the number passed in the constant list; no validation is needed since all values
         * are fixed here.
         */
        private OsType(int value) {
            this.value = value;
        }
    }


    /**
     * Nothing is registered because this file declares no extensions; the body is intentionally
     * empty.
     */
    public static void registerAllExtensions(
            p registry) {
    }

    /**
     * Casts the n registry to p and forwards, so both overloads end in the same empty method.
     */
    public static void registerAllExtensions(
            n registry) {
        registerAllExtensions(
                (p) registry);
    }

    /**
     * Protobuf type {@code com.solrotra.sdk.gm.track.protobuf.CommonInfo}
     */
    public static final class CommonInfo extends
            t implements
            CommonInfoOrBuilder {

        /**
         * Fixed serial version, so the serialized class form does not depend on member changes.
         */
        private static final long serialVersionUID = 0L;

        /**
         * Field numbers are public so callers and hashCode can refer to them; they match the tags
         * read in the parsing constructor, 1 × 8 + 2 = 10 for this one.
         */
        public static final int SERVER_ID_FIELD_NUMBER = 1;

        /**
         * Holds either a String or a c.b.c.f; the two getters below swap the stored form on
         * demand, and volatile makes the swapped reference visible to other threads.
         */
        private volatile Object serverId_;


        /**
         * When the field holds a c.b.c.f, it converts it with P() and stores the String back, so
         * later calls return the cached String directly.
         */
        public String getServerId() {
            Object ref = serverId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                c.b.c.f bs =
                        (c.b.c.f) ref;
                String s = bs.P();
                serverId_ = s;
                return s;
            }
        }


        /**
         * Opposite of getServerId: a stored String is turned into a c.b.c.f by w(...), which
         * replaces it; writeTo and getSerializedSize call this to test emptiness.
         */
        public c.b.c.f getServerIdBytes() {
            Object ref = serverId_;
            if (ref instanceof String) {
                c.b.c.f b =
                        c.b.c.f.w(
                                (String) ref);
                serverId_ = b;
                return b;
            } else {
                return (c.b.c.f) ref;
            }
        }


        /**
         * Second field; its tag in the parsing loop is 2 × 8 + 2 = 18.
         */
        public static final int SERVER_NAME_FIELD_NUMBER = 2;

        /**
         * Same dual String or c.b.c.f storage as serverId_, set to "" by the no-argument
         * constructor.
         */
        private volatile Object serverName_;


        /**
         * Converts a stored c.b.c.f once and caches the String, so equals and hashCode calls after
         * it avoid repeated conversion.
         */
        public String getServerName() {
            Object ref = serverName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                c.b.c.f bs =
                        (c.b.c.f) ref;
                String s = bs.P();
                serverName_ = s;
                return s;
            }
        }


        /**
         * Returns the c.b.c.f form, converting and caching it if the field currently holds a
         * String.
         */
        public c.b.c.f getServerNameBytes() {
            Object ref = serverName_;
            if (ref instanceof String) {
                c.b.c.f b =
                        c.b.c.f.w(
                                (String) ref);
                serverName_ = b;
                return b;
            } else {
                return (c.b.c.f) ref;
            }
        }


        /**
         * Field 3, read from tag 26 because 3 × 8 + 2 = 26.
         */
        public static final int ROLE_ID_FIELD_NUMBER = 3;

        /**
         * Starts as "" from the constructor or as the String read by the parser; may later hold a
         * c.b.c.f after getRoleIdBytes.
         */
        private volatile Object roleId_;


        /**
         * Lazily swaps a c.b.c.f to its String form and keeps it, as the other string getters do.
         */
        public String getRoleId() {
            Object ref = roleId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                c.b.c.f bs =
                        (c.b.c.f) ref;
                String s = bs.P();
                roleId_ = s;
                return s;
            }
        }


        /**
         * Used by writeTo to skip empty role ids; after that call the field holds the c.b.c.f
         * form.
         */
        public c.b.c.f getRoleIdBytes() {
            Object ref = roleId_;
            if (ref instanceof String) {
                c.b.c.f b =
                        c.b.c.f.w(
                                (String) ref);
                roleId_ = b;
                return b;
            } else {
                return (c.b.c.f) ref;
            }
        }


        /**
         * Field 4, matched by tag 34 in the parser since 4 × 8 + 2 = 34.
         */
        public static final int ROLE_NAME_FIELD_NUMBER = 4;

        /**
         * Dual-form storage like the other text fields; it is never null, because the constructor
         * and the parser both store Strings.
         */
        private volatile Object roleName_;


        /**
         * A c.b.c.f value is converted via P() and written back, so only the first call pays for
         * the conversion.
         */
        public String getRoleName() {
            Object ref = roleName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                c.b.c.f bs =
                        (c.b.c.f) ref;
                String s = bs.P();
                roleName_ = s;
                return s;
            }
        }


        /**
         * Caches the c.b.c.f produced by w(...) so repeated serialization does not convert again.
         */
        public c.b.c.f getRoleNameBytes() {
            Object ref = roleName_;
            if (ref instanceof String) {
                c.b.c.f b =
                        c.b.c.f.w(
                                (String) ref);
                roleName_ = b;
                return b;
            } else {
                return (c.b.c.f) ref;
            }
        }


        /**
         * Field 5 is a plain int, read from tag 40 because 5 × 8 + 0 = 40.
         */
        public static final int ROLE_LEVEL_FIELD_NUMBER = 5;

        /**
         * Zero means unset: writeTo and getSerializedSize omit it, and Builder.mergeFrom does not
         * copy a zero.
         */
        private int roleLevel_;

        /**
         * 角色等级
         *
         * @return The roleLevel.
         */

        public int getRoleLevel() {
            // Plain read; no conversion is involved for numeric fields.
            return roleLevel_;
        }


        /**
         * Field 6, parsed from tag 50 since 6 × 8 + 2 = 50.
         */
        public static final int RASTAR_OPENID_FIELD_NUMBER = 6;

        /**
         * Holds a String or a c.b.c.f, switched by the two accessors below.
         */
        private volatile Object rastarOpenid_;


        /**
         * Returns the String form, converting a stored c.b.c.f once and replacing the field with
         * the result.
         */
        public String getRastarOpenid() {
            Object ref = rastarOpenid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                c.b.c.f bs =
                        (c.b.c.f) ref;
                String s = bs.P();
                rastarOpenid_ = s;
                return s;
            }
        }


        /**
         * Returns the c.b.c.f form; writeTo relies on it to decide whether field 6 is written at
         * all.
         */
        public c.b.c.f getRastarOpenidBytes() {
            Object ref = rastarOpenid_;
            if (ref instanceof String) {
                c.b.c.f b =
                        c.b.c.f.w(
                                (String) ref);
                rastarOpenid_ = b;
                return b;
            } else {
                return (c.b.c.f) ref;
            }
        }


        /**
         * Field 7, parsed from tag 58, which is 7 × 8 + 2.
         */
        public static final int DEVICE_ID_FIELD_NUMBER = 7;

        /**
         * Set to "" by default, so the accessors never meet null unless a c.b.c.f or String
         * supplied by the Builder is null, which its setters reject.
         */
        private volatile Object deviceId_;


        /**
         * Converts and caches as the other string getters do; equals compares the Strings this
         * returns.
         */
        public String getDeviceId() {
            Object ref = deviceId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                c.b.c.f bs =
                        (c.b.c.f) ref;
                String s = bs.P();
                deviceId_ = s;
                return s;
            }
        }


        /**
         * Produces and stores the c.b.c.f form for emptiness checks and size computation.
         */
        public c.b.c.f getDeviceIdBytes() {
            Object ref = deviceId_;
            if (ref instanceof String) {
                c.b.c.f b =
                        c.b.c.f.w(
                                (String) ref);
                deviceId_ = b;
                return b;
            } else {
                return (c.b.c.f) ref;
            }
        }


        /**
         * Field 8, parsed from tag 66 since 8 × 8 + 2 = 66.
         */
        public static final int DEVICE_BRAND_FIELD_NUMBER = 8;

        /**
         * Dual-form text field; buildPartial copies whichever form the Builder holds.
         */
        private volatile Object deviceBrand_;


        /**
         * A c.b.c.f is turned into a String with P() the first time and kept in that form.
         */
        public String getDeviceBrand() {
            Object ref = deviceBrand_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                c.b.c.f bs =
                        (c.b.c.f) ref;
                String s = bs.P();
                deviceBrand_ = s;
                return s;
            }
        }


        /**
         * A String is turned into a c.b.c.f with w(...) the first time and kept in that form.
         */
        public c.b.c.f getDeviceBrandBytes() {
            Object ref = deviceBrand_;
            if (ref instanceof String) {
                c.b.c.f b =
                        c.b.c.f.w(
                                (String) ref);
                deviceBrand_ = b;
                return b;
            } else {
                return (c.b.c.f) ref;
            }
        }


        /**
         * Field 9, parsed from tag 74 because 9 × 8 + 2 = 74.
         */
        public static final int DEVICE_MODEL_FIELD_NUMBER = 9;

        /**
         * Text field stored in either form; getDeviceModel and getDeviceModelBytes swap it as
         * needed.
         */
        private volatile Object deviceModel_;


        /**
         * Caches the String so equals and hashCode do not convert the stored bytes repeatedly.
         */
        public String getDeviceModel() {
            Object ref = deviceModel_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                c.b.c.f bs =
                        (c.b.c.f) ref;
                String s = bs.P();
                deviceModel_ = s;
                return s;
            }
        }


        /**
         * Called twice per serialization cycle, once by getSerializedSize and once by writeTo; the
         * cached form makes the second call cheap.
         */
        public c.b.c.f getDeviceModelBytes() {
            Object ref = deviceModel_;
            if (ref instanceof String) {
                c.b.c.f b =
                        c.b.c.f.w(
                                (String) ref);
                deviceModel_ = b;
                return b;
            } else {
                return (c.b.c.f) ref;
            }
        }


        /**
         * Field 10 is a long, parsed from tag 80 since 10 × 8 + 0 = 80.
         */
        public static final int MEMTOTAL_FIELD_NUMBER = 10;

        /**
         * 0L counts as unset and is skipped when writing and sizing.
         */
        private long memtotal_;

        /**
         * 内存信息
         *
         * @return The memtotal.
         */

        public long getMemtotal() {
            // Plain read of the long value; hashCode folds it to an int through u.h.
            return memtotal_;
        }


        /**
         * Field 11, parsed from tag 88 because 11 × 8 + 0 = 88.
         */
        public static final int TEMPERATURE_FIELD_NUMBER = 11;

        /**
         * Int field where 0 is treated as absent on output and ignored by mergeFrom.
         */
        private int temperature_;

        /**
         * 温度信息
         *
         * @return The temperature.
         */

        public int getTemperature() {
            // Plain read; negative values are kept as they are.
            return temperature_;
        }


        /**
         * Field 12, parsed from tag 98 since 12 × 8 + 2 = 98.
         */
        public static final int CPU_ARCHITECTURE_FIELD_NUMBER = 12;

        /**
         * Text field in dual form, defaulting to "".
         */
        private volatile Object cpuArchitecture_;


        /**
         * Swaps a stored c.b.c.f to its String form and returns it.
         */
        public String getCpuArchitecture() {
            Object ref = cpuArchitecture_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                c.b.c.f bs =
                        (c.b.c.f) ref;
                String s = bs.P();
                cpuArchitecture_ = s;
                return s;
            }
        }


        /**
         * Swaps a stored String to its c.b.c.f form and returns it; writeTo uses it to skip empty
         * values.
         */
        public c.b.c.f getCpuArchitectureBytes() {
            Object ref = cpuArchitecture_;
            if (ref instanceof String) {
                c.b.c.f b =
                        c.b.c.f.w(
                                (String) ref);
                cpuArchitecture_ = b;
                return b;
            } else {
                return (c.b.c.f) ref;
            }
        }


        /**
         * Field 13, parsed from tag 104 because 13 × 8 + 0 = 104.
         */
        public static final int OS_FIELD_NUMBER = 13;

        /**
         * Raw enum number, not an OsType, so numbers without a constant survive a read and are
         * written back unchanged.
         */
        private int os_;

        /**
         * 操作系统类型 1.android 2.ios 3.other
         *
         * @return The enum numeric value on the wire for os.
         */

        public int getOsValue() {
            // Returns the raw number, including ones that getOs would report as UNRECOGNIZED.
            return os_;
        }

        /**
         * 操作系统类型 1.android 2.ios 3.other
         *
         * @return The os.
         */

        public OsType getOs() {
            // Maps the raw number through valueOf; 1 gives ANDROID, while 9 gives null and is
            // turned into UNRECOGNIZED.
            OsType result = OsType.valueOf(os_);
            return result == null ? OsType.UNRECOGNIZED : result;
        }


        /**
         * Field 14, parsed from tag 114 since 14 × 8 + 2 = 114.
         */
        public static final int OS_VER_FIELD_NUMBER = 14;

        /**
         * Dual-form text field like the others, defaulting to "".
         */
        private volatile Object osVer_;


        /**
         * Returns the String form, caching a conversion from c.b.c.f when needed.
         */
        public String getOsVer() {
            Object ref = osVer_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                c.b.c.f bs =
                        (c.b.c.f) ref;
                String s = bs.P();
                osVer_ = s;
                return s;
            }
        }


        /**
         * Returns the c.b.c.f form, caching a conversion from String when needed.
         */
        public c.b.c.f getOsVerBytes() {
            Object ref = osVer_;
            if (ref instanceof String) {
                c.b.c.f b =
                        c.b.c.f.w(
                                (String) ref);
                osVer_ = b;
                return b;
            } else {
                return (c.b.c.f) ref;
            }
        }


        /**
         * Field 15, parsed from tag 122 because 15 × 8 + 2 = 122.
         */
        public static final int APP_VER_FIELD_NUMBER = 15;

        /**
         * Holds a String or a c.b.c.f, swapped by the accessors below.
         */
        private volatile Object appVer_;

        /**
         * <code>string app_ver = 15;</code>
         *
         * @return The appVer.
         */

        public String getAppVer() {
            // Converts a stored c.b.c.f through P() and keeps the String for later calls.
            Object ref = appVer_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                c.b.c.f bs =
                        (c.b.c.f) ref;
                String s = bs.P();
                appVer_ = s;
                return s;
            }
        }
        /**
         * <code>string app_ver = 15;</code>
         *
         * @return The bytes for appVer.
         */

        public c.b.c.f getAppVerBytes() {
            // Converts a stored String through w(...) and keeps the result for later calls.
            Object ref = appVer_;
            if (ref instanceof String) {
                c.b.c.f b =
                        c.b.c.f.w(
                                (String) ref);
                appVer_ = b;
                return b;
            } else {
                return (c.b.c.f) ref;
            }
        }


        /**
         * Field 16; its tag 16 × 8 + 2 = 130 no longer fits one byte, which is why the parser case
         * value exceeds 127.
         */
        public static final int PACKAGE_ID_FIELD_NUMBER = 16;

        /**
         * Text field defaulting to "", stored in whichever form was set last.
         */
        private volatile Object packageId_;


        /**
         * Same lazy swap to String as the other text getters.
         */
        public String getPackageId() {
            Object ref = packageId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                c.b.c.f bs =
                        (c.b.c.f) ref;
                String s = bs.P();
                packageId_ = s;
                return s;
            }
        }


        /**
         * Same lazy swap to c.b.c.f as the other byte getters.
         */
        public c.b.c.f getPackageIdBytes() {
            Object ref = packageId_;
            if (ref instanceof String) {
                c.b.c.f b =
                        c.b.c.f.w(
                                (String) ref);
                packageId_ = b;
                return b;
            } else {
                return (c.b.c.f) ref;
            }
        }


        /**
         * Field 17, the last one; parsed from tag 138 since 17 × 8 + 2 = 138.
         */
        public static final int TRACE_ID_FIELD_NUMBER = 17;

        /**
         * Dual-form text field, written last by writeTo because writing follows field-number
         * order.
         */
        private volatile Object traceId_;

        /**
         * <code>string trace_id = 17;</code>
         *
         * @return The traceId.
         */

        public String getTraceId() {
            // Converts and caches the String form when the field holds a c.b.c.f.
            Object ref = traceId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                c.b.c.f bs =
                        (c.b.c.f) ref;
                String s = bs.P();
                traceId_ = s;
                return s;
            }
        }
        /**
         * <code>string trace_id = 17;</code>
         *
         * @return The bytes for traceId.
         */

        public c.b.c.f getTraceIdBytes() {
            // Converts and caches the c.b.c.f form when the field holds a String.
            Object ref = traceId_;
            if (ref instanceof String) {
                c.b.c.f b =
                        c.b.c.f.w(
                                (String) ref);
                traceId_ = b;
                return b;
            } else {
                return (c.b.c.f) ref;
            }
        }

        /**
         * Cache of isInitialized: -1 means not yet checked, 1 means true and 0 would mean false.
         */
        private byte memoizedIsInitialized = -1;


        /**
         * The message has no required fields, so the first call stores 1 and returns true; no
         * shown path ever stores 0, so the method never returns false.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }


        /**
         * Writes the fields in ascending field-number order and skips each one holding its
         * default: empty text, zero numbers and os_ equal to 0; the same conditions appear in
         * getSerializedSize so the byte count matches.
         */
        public void writeTo(c.b.c.h output)
                throws IOException {
            // The emptiness test goes through the byte getter, which leaves serverId_ in c.b.c.f
            // form; writeString then receives that raw stored object.
            if (!getServerIdBytes().isEmpty()) {
                t.writeString(output, 1, serverId_);
            }
            if (!getServerNameBytes().isEmpty()) {
                t.writeString(output, 2, serverName_);
            }
            if (!getRoleIdBytes().isEmpty()) {
                t.writeString(output, 3, roleId_);
            }
            if (!getRoleNameBytes().isEmpty()) {
                t.writeString(output, 4, roleName_);
            }
            // Int fields are written with t0, the long field with v0 and the enum with k0;
            // getSerializedSize uses u, w and l for the same three cases.
            if (roleLevel_ != 0) {
                output.t0(5, roleLevel_);
            }
            if (!getRastarOpenidBytes().isEmpty()) {
                t.writeString(output, 6, rastarOpenid_);
            }
            if (!getDeviceIdBytes().isEmpty()) {
                t.writeString(output, 7, deviceId_);
            }
            if (!getDeviceBrandBytes().isEmpty()) {
                t.writeString(output, 8, deviceBrand_);
            }
            if (!getDeviceModelBytes().isEmpty()) {
                t.writeString(output, 9, deviceModel_);
            }
            // A long of 0L is left out entirely, so a reader sees the field at its default.
            if (memtotal_ != 0L) {
                output.v0(10, memtotal_);
            }
            if (temperature_ != 0) {
                output.t0(11, temperature_);
            }
            if (!getCpuArchitectureBytes().isEmpty()) {
                t.writeString(output, 12, cpuArchitecture_);
            }
            // Compares against UNKONWN's number, 0; any other raw value, including one with no
            // constant, is written.
            if (os_ != OsType.UNKONWN.getNumber()) {
                output.k0(13, os_);
            }
            // The remaining text fields follow the same empty-means-skip rule as field 1.
            if (!getOsVerBytes().isEmpty()) {
                t.writeString(output, 14, osVer_);
            }
            if (!getAppVerBytes().isEmpty()) {
                t.writeString(output, 15, appVer_);
            }
            if (!getPackageIdBytes().isEmpty()) {
                t.writeString(output, 16, packageId_);
            }
            if (!getTraceIdBytes().isEmpty()) {
                t.writeString(output, 17, traceId_);
            }
        }


        /**
         * Computes the encoded length once and stores it in memoizedSize, where -1 means not yet
         * computed; the default instance adds nothing and caches 0.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            // Each text field adds its size only when non-empty, mirroring the checks in writeTo.
            if (!getServerIdBytes().isEmpty()) {
                size += t.computeStringSize(1, serverId_);
            }
            if (!getServerNameBytes().isEmpty()) {
                size += t.computeStringSize(2, serverName_);
            }
            if (!getRoleIdBytes().isEmpty()) {
                size += t.computeStringSize(3, roleId_);
            }
            if (!getRoleNameBytes().isEmpty()) {
                size += t.computeStringSize(4, roleName_);
            }
            // Zero-valued numeric fields add nothing, exactly as writeTo omits them.
            if (roleLevel_ != 0) {
                size += c.b.c.h
                        .u(5, roleLevel_);
            }
            if (!getRastarOpenidBytes().isEmpty()) {
                size += t.computeStringSize(6, rastarOpenid_);
            }
            if (!getDeviceIdBytes().isEmpty()) {
                size += t.computeStringSize(7, deviceId_);
            }
            if (!getDeviceBrandBytes().isEmpty()) {
                size += t.computeStringSize(8, deviceBrand_);
            }
            if (!getDeviceModelBytes().isEmpty()) {
                size += t.computeStringSize(9, deviceModel_);
            }
            // The long field is sized with w, matching v0 in writeTo.
            if (memtotal_ != 0L) {
                size += c.b.c.h
                        .w(10, memtotal_);
            }
            if (temperature_ != 0) {
                size += c.b.c.h
                        .u(11, temperature_);
            }
            if (!getCpuArchitectureBytes().isEmpty()) {
                size += t.computeStringSize(12, cpuArchitecture_);
            }
            // The enum uses l for sizing, paired with k0 in writeTo, and is skipped when it is 0.
            if (os_ != OsType.UNKONWN.getNumber()) {
                size += c.b.c.h
                        .l(13, os_);
            }
            if (!getOsVerBytes().isEmpty()) {
                size += t.computeStringSize(14, osVer_);
            }
            if (!getAppVerBytes().isEmpty()) {
                size += t.computeStringSize(15, appVer_);
            }
            if (!getPackageIdBytes().isEmpty()) {
                size += t.computeStringSize(16, packageId_);
            }
            if (!getTraceIdBytes().isEmpty()) {
                size += t.computeStringSize(17, traceId_);
            }
            // Stored for later calls; instances are not changed after building, so the cached
            // value stays valid.
            memoizedSize = size;
            return size;
        }


        /**
         * Same reference is equal at once; a non-CommonInfo argument is decided by super.equals;
         * otherwise all seventeen fields are compared, text fields by their String form.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CommonInfo)) {
                return super.equals(obj);
            }
            CommonInfo other = (CommonInfo) obj;

            return getServerId()
                    .equals(other.getServerId())
                    && getServerName()
                    .equals(other.getServerName())
                    && getRoleId()
                    .equals(other.getRoleId())
                    && getRoleName()
                    .equals(other.getRoleName())
                    && getRoleLevel()
                    == other.getRoleLevel()
                    && getRastarOpenid()
                    .equals(other.getRastarOpenid())
                    && getDeviceId()
                    .equals(other.getDeviceId())
                    && getDeviceBrand()
                    .equals(other.getDeviceBrand())
                    && getDeviceModel()
                    .equals(other.getDeviceModel())
                    && (getMemtotal()
                    == other.getMemtotal())
                    && getTemperature()
                    == other.getTemperature()
                    && getCpuArchitecture()
                    .equals(other.getCpuArchitecture())
                    && os_ == other.os_
                    && getOsVer()
                    .equals(other.getOsVer())
                    && getAppVer()
                    .equals(other.getAppVer())
                    && getPackageId()
                    .equals(other.getPackageId())
                    && getTraceId()
                    .equals(other.getTraceId());
        }

        /**
         * Cached in memoizedHashCode, where 0 means not computed, so a message whose hash comes
         * out as 0 recomputes it on every call.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Starts at 41 and mixes in the descriptor hash times 19; each field then adds its
            // number after a multiply by 37 and its value after a multiply by 53.
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            hash = (37 * hash) + SERVER_ID_FIELD_NUMBER;
            hash = (53 * hash) + getServerId().hashCode();
            hash = (37 * hash) + SERVER_NAME_FIELD_NUMBER;
            hash = (53 * hash) + getServerName().hashCode();
            hash = (37 * hash) + ROLE_ID_FIELD_NUMBER;
            hash = (53 * hash) + getRoleId().hashCode();
            hash = (37 * hash) + ROLE_NAME_FIELD_NUMBER;
            hash = (53 * hash) + getRoleName().hashCode();
            hash = (37 * hash) + ROLE_LEVEL_FIELD_NUMBER;
            hash = (53 * hash) + getRoleLevel();
            hash = (37 * hash) + RASTAR_OPENID_FIELD_NUMBER;
            hash = (53 * hash) + getRastarOpenid().hashCode();
            hash = (37 * hash) + DEVICE_ID_FIELD_NUMBER;
            hash = (53 * hash) + getDeviceId().hashCode();
            hash = (37 * hash) + DEVICE_BRAND_FIELD_NUMBER;
            hash = (53 * hash) + getDeviceBrand().hashCode();
            hash = (37 * hash) + DEVICE_MODEL_FIELD_NUMBER;
            hash = (53 * hash) + getDeviceModel().hashCode();
            hash = (37 * hash) + MEMTOTAL_FIELD_NUMBER;
            // The long is passed through u.h to give an int term before the 53 multiply.
            hash = (53 * hash) + u.h(
                    getMemtotal());
            hash = (37 * hash) + TEMPERATURE_FIELD_NUMBER;
            hash = (53 * hash) + getTemperature();
            hash = (37 * hash) + CPU_ARCHITECTURE_FIELD_NUMBER;
            hash = (53 * hash) + getCpuArchitecture().hashCode();
            hash = (37 * hash) + OS_FIELD_NUMBER;
            // Mixes the raw number, so unknown values hash differently from one another.
            hash = (53 * hash) + os_;
            hash = (37 * hash) + OS_VER_FIELD_NUMBER;
            hash = (53 * hash) + getOsVer().hashCode();
            hash = (37 * hash) + APP_VER_FIELD_NUMBER;
            hash = (53 * hash) + getAppVer().hashCode();
            hash = (37 * hash) + PACKAGE_ID_FIELD_NUMBER;
            hash = (53 * hash) + getPackageId().hashCode();
            hash = (37 * hash) + TRACE_ID_FIELD_NUMBER;
            hash = (53 * hash) + getTraceId().hashCode();
            // Final step mixes the unknown-field set with multiplier 29 before caching.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Each parseFrom overload hands its input to the shared PARSER, which builds the message
         * through the parsing constructor.
         */
        public static CommonInfo parseFrom(
                c.b.c.f data)
                throws v {
            return PARSER.parseFrom(data);
        }

        /**
         * Same as the single-argument form, but forwards the p registry to PARSER.
         */
        public static CommonInfo parseFrom(
                c.b.c.f data,
                p extensionRegistry)
                throws v {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Parses a whole byte array as one message; failures surface as v.
         */
        public static CommonInfo parseFrom(byte[] data)
                throws v {
            return PARSER.parseFrom(data);
        }

        /**
         * Byte-array form that also forwards the p registry.
         */
        public static CommonInfo parseFrom(
                byte[] data,
                p extensionRegistry)
                throws v {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream form goes through t.parseWithIOException, so read failures reach the caller as
         * IOException.
         */
        public static CommonInfo parseFrom(InputStream input)
                throws IOException {
            return t
                    .parseWithIOException(PARSER, input);
        }

        /**
         * Stream form with a p registry, also routed through t.parseWithIOException.
         */
        public static CommonInfo parseFrom(
                InputStream input,
                p extensionRegistry)
                throws IOException {
            return t
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads one message in the length-prefixed form, which lets several messages share a
         * stream.
         */
        public static CommonInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return t
                    .parseDelimitedWithIOException(PARSER, input);
        }

        /**
         * Length-prefixed stream form with a p registry.
         */
        public static CommonInfo parseDelimitedFrom(
                InputStream input,
                p extensionRegistry)
                throws IOException {
            return t
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads from a c.b.c.g input directly, still through t.parseWithIOException.
         */
        public static CommonInfo parseFrom(
                c.b.c.g input)
                throws IOException {
            return t
                    .parseWithIOException(PARSER, input);
        }

        /**
         * c.b.c.g form that also forwards the p registry.
         */
        public static CommonInfo parseFrom(
                c.b.c.g input,
                p extensionRegistry)
                throws IOException {
            return t
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Instance route to a fresh, empty builder.
         */
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * The default instance's toBuilder_2 shortcut returns a fresh Builder with no merge.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder_2();
        }

        /**
         * Starts empty and merges the prototype, so only its non-default fields are copied in.
         */
        public static Builder newBuilder(CommonInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder_2().mergeFrom(prototype);
        }

        /**
         * Supertype-typed alias for toBuilder_2.
         */
        public d0.a toBuilder() {
            return toBuilder_2();
        }

        /**
         * The default instance has only default fields, so merging it would change nothing; any
         * other instance is merged into a new Builder.
         */
        public Builder toBuilder_2() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Builder tied to a parent c_2, passed up to the superclass constructor.
         */
        @Override
        public Builder newBuilderForType(
                t.c_2 parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code com.solrotra.sdk.gm.track.protobuf.CommonInfo}
         */
        public static final class Builder extends
                t.b_2 implements
                CommonInfoOrBuilder {

            /**
             * Same message descriptor held by CommonTrace, exposed statically on the builder type.
             */
            public static final c.b.c.j.b_2
            getDescriptor() {
                return CommonTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_CommonInfo_descriptor;
            }


            /**
             * Completes the shared accessor table with both classes via e(...), so reflective
             * access can reach the generated getters and setters.
             */
            public t.f
            internalGetFieldAccessorTable() {
                return CommonTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_CommonInfo_fieldAccessorTable
                        .e(CommonInfo.class, Builder.class);
            }

            // Construct using
            // com.solrotra.sdk.gm.track.protobuf.CommonTrace.CommonInfo.newBuilder()
            private Builder() {
                // Plain builder with all fields at the defaults set by the field initializers
                // below.
                maybeForceBuilderInitialization();
            }

            /**
             * Builder attached to a parent, then the same initialization step as the plain
             * constructor.
             */
            private Builder(t.c_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * The message has no message-typed fields, so even with t.alwaysUseFieldBuilders set
             * there is nothing to create.
             */
            private void maybeForceBuilderInitialization() {
                if (t.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Both clear variants route to clear_3 so every caller gets the same reset.
             */
            @Override
            public d0.a clear() {
                return clear_3();
            }

            /**
             * Supertype alias for clear_3.
             */
            @Override
            public e0.a clear_2() {
                return clear_3();
            }

            /**
             * Calls the superclass reset first, then puts every field back to the values the
             * no-argument CommonInfo constructor uses: "" for text and 0 for numbers and os_.
             */
            @Override
            public Builder clear_3() {
                super.clear_3();
                serverId_ = "";

                serverName_ = "";

                roleId_ = "";

                roleName_ = "";

                roleLevel_ = 0;

                rastarOpenid_ = "";

                deviceId_ = "";

                deviceBrand_ = "";

                deviceModel_ = "";

                memtotal_ = 0L;

                temperature_ = 0;

                cpuArchitecture_ = "";

                // 0 is UNKONWN's number, the same default the message uses.
                os_ = 0;

                osVer_ = "";

                appVer_ = "";

                packageId_ = "";

                traceId_ = "";

                return this;
            }

            /**
             * Returns the same descriptor the message uses, so reflective code sees one type.
             */
            @Override
            public c.b.c.j.b_2
            getDescriptorForType() {
                return CommonTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_CommonInfo_descriptor;
            }

            /**
             * Supertype-typed alias for getDefaultInstanceForType.
             */
            @Override
            public e0 getDefaultInstanceForType_2() {
                return getDefaultInstanceForType();
            }

            /**
             * The shared DEFAULT_INSTANCE, which is also what the clear methods read their
             * defaults from.
             */
            @Override
            public CommonInfo getDefaultInstanceForType() {
                return CommonInfo.getDefaultInstance();
            }

            /**
             * Builds, then checks isInitialized; the message's isInitialized always returns true,
             * so the exception is never thrown for this type.
             */
            @Override
            public CommonInfo build() {
                CommonInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw c.b.c.a.a_2.newUninitializedMessageException(
                            result);
                }
                return result;
            }

            @Override
            public CommonInfo buildPartial() {
                // Copies each field's stored object as is, so a text field keeps whichever String
                // or c.b.c.f form the builder held; the builder stays usable after this call.
                CommonInfo result = new CommonInfo(this);
                result.serverId_ = serverId_;
                result.serverName_ = serverName_;
                result.roleId_ = roleId_;
                result.roleName_ = roleName_;
                result.roleLevel_ = roleLevel_;
                result.rastarOpenid_ = rastarOpenid_;
                result.deviceId_ = deviceId_;
                result.deviceBrand_ = deviceBrand_;
                result.deviceModel_ = deviceModel_;
                result.memtotal_ = memtotal_;
                result.temperature_ = temperature_;
                result.cpuArchitecture_ = cpuArchitecture_;
                result.os_ = os_;
                result.osVer_ = osVer_;
                result.appVer_ = appVer_;
                result.packageId_ = packageId_;
                result.traceId_ = traceId_;
                // Tells the superclass the build happened, after all fields have been copied.
                onBuilt();
                return result;
            }

            /**
             * The clone variants all return clone_4 so every route yields the same Builder copy.
             */
            @Override
            public c.b.c.b_2.a clone_2() {
                return clone_4();
            }

            @Override
            public d0.a clone() {
                return clone_4();
            }

            @Override
            public e0.a clone_3() {
                return clone_4();
            }

            /**
             * The superclass does the copying; the cast only narrows the return type.
             */
            @Override
            public Builder clone_4() {
                return (Builder) super.clone_4();
            }

            /**
             * Reflective setters delegate to the superclass and narrow the result to Builder for
             * chaining.
             */
            @Override
            public Builder setField(
                    c.b.c.j.g field,
                    Object value) {
                return (Builder) super.setField(field, value);
            }

            /**
             * Reflective clear, delegated to the superclass.
             */
            @Override
            public Builder clearField(
                    c.b.c.j.g field) {
                return (Builder) super.clearField(field);
            }

            /**
             * Supertype alias for clearOneof_2; the message declares no oneof groups of its own.
             */
            @Override
            public d0.a clearOneof(
                    c.b.c.j.k oneof) {
                return clearOneof_2(oneof);
            }

            /**
             * Delegates to the superclass and narrows the result.
             */
            @Override
            public Builder clearOneof_2(
                    c.b.c.j.k oneof) {
                return (Builder) super.clearOneof_2(oneof);
            }

            /**
             * Alias routing to setRepeatedField; the message has no repeated fields.
             */
            @Override
            public t.b_2 setRepeatedField_2(
                    c.b.c.j.g field,
                    int index, Object value) {
                return setRepeatedField(field, index, value);
            }

            /**
             * Delegates to the superclass setRepeatedField_2 and narrows the result.
             */
            @Override
            public Builder setRepeatedField(
                    c.b.c.j.g field,
                    int index, Object value) {
                return (Builder) super.setRepeatedField_2(field, index, value);
            }

            /**
             * Delegates to the superclass and narrows the result.
             */
            @Override
            public Builder addRepeatedField(
                    c.b.c.j.g field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            /**
             * A CommonInfo takes the typed merge below; any other d0 goes through the superclass's
             * generic merge.
             */
            @Override
            public Builder mergeFrom(d0 other) {
                if (other instanceof CommonInfo) {
                    return mergeFrom((CommonInfo) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies only fields that hold a non-default value, so an empty string or a zero in
             * other never erases a value already set here.
             */
            public Builder mergeFrom(CommonInfo other) {
                // Merging the default instance changes nothing, so it returns at once without
                // touching fields.
                if (other == CommonInfo.getDefaultInstance()) {
                    return this;
                }
                // Copies other's raw stored object, keeping its String or c.b.c.f form, and marks
                // the builder changed.
                if (!other.getServerId().isEmpty()) {
                    serverId_ = other.serverId_;
                    onChanged();
                }
                if (!other.getServerName().isEmpty()) {
                    serverName_ = other.serverName_;
                    onChanged();
                }
                if (!other.getRoleId().isEmpty()) {
                    roleId_ = other.roleId_;
                    onChanged();
                }
                if (!other.getRoleName().isEmpty()) {
                    roleName_ = other.roleName_;
                    onChanged();
                }
                // A zero roleLevel in other leaves this builder's value; for example a builder
                // holding 7 merged with 0 keeps 7.
                if (other.getRoleLevel() != 0) {
                    setRoleLevel(other.getRoleLevel());
                }
                if (!other.getRastarOpenid().isEmpty()) {
                    rastarOpenid_ = other.rastarOpenid_;
                    onChanged();
                }
                if (!other.getDeviceId().isEmpty()) {
                    deviceId_ = other.deviceId_;
                    onChanged();
                }
                if (!other.getDeviceBrand().isEmpty()) {
                    deviceBrand_ = other.deviceBrand_;
                    onChanged();
                }
                if (!other.getDeviceModel().isEmpty()) {
                    deviceModel_ = other.deviceModel_;
                    onChanged();
                }
                // Same rule for the long: 0L in other never overwrites a value here.
                if (other.getMemtotal() != 0L) {
                    setMemtotal(other.getMemtotal());
                }
                if (other.getTemperature() != 0) {
                    setTemperature(other.getTemperature());
                }
                if (!other.getCpuArchitecture().isEmpty()) {
                    cpuArchitecture_ = other.cpuArchitecture_;
                    onChanged();
                }
                // Tests the raw os_ so unknown numbers are carried over through setOsValue rather
                // than lost.
                if (other.os_ != 0) {
                    setOsValue(other.getOsValue());
                }
                if (!other.getOsVer().isEmpty()) {
                    osVer_ = other.osVer_;
                    onChanged();
                }
                if (!other.getAppVer().isEmpty()) {
                    appVer_ = other.appVer_;
                    onChanged();
                }
                if (!other.getPackageId().isEmpty()) {
                    packageId_ = other.packageId_;
                    onChanged();
                }
                if (!other.getTraceId().isEmpty()) {
                    traceId_ = other.traceId_;
                    onChanged();
                }
                // Marks the builder changed once more even if no field was copied.
                onChanged();
                return this;
            }

            /**
             * No required fields exist, so a builder is always ready to build.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Both stream-merge aliases route to mergeFrom_14.
             */
            @Override
            public c.b.c.b_2.a mergeFrom_4(
                    c.b.c.g input,
                    p extensionRegistry)
                    throws IOException {
                return mergeFrom_14(input, extensionRegistry);
            }

            /**
             * Supertype-typed alias for mergeFrom_14.
             */
            @Override
            public d0.a mergeFrom(
                    c.b.c.g input,
                    p extensionRegistry)
                    throws IOException {
                return mergeFrom_14(input, extensionRegistry);
            }

            /**
             * Parses a whole message from input and merges its non-default fields into this
             * builder.
             */
            @Override
            public Builder mergeFrom_14(
                    c.b.c.g input,
                    p extensionRegistry)
                    throws IOException {
                CommonInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (v e) {
                    // On a parse failure the partly read message is recovered with e.a() before
                    // e.l() is thrown, and the finally block still merges it, so fields read
                    // before the error remain in the builder.
                    parsedMessage = (CommonInfo) e.a();
                    throw e.l();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder text fields hold String or c.b.c.f like the message's, starting at "".
             */
            private Object serverId_ = "";


            /**
             * Tests the negated condition, but swaps and caches exactly as the message getter
             * does.
             */
            public String getServerId() {
                Object ref = serverId_;
                if (!(ref instanceof String)) {
                    c.b.c.f bs =
                            (c.b.c.f) ref;
                    String s = bs.P();
                    serverId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }


            /**
             * Converts a stored String via w(...) and keeps the result.
             */
            public c.b.c.f getServerIdBytes() {
                Object ref = serverId_;
                if (ref instanceof String) {
                    c.b.c.f b =
                            c.b.c.f.w(
                                    (String) ref);
                    serverId_ = b;
                    return b;
                } else {
                    return (c.b.c.f) ref;
                }
            }


            /**
             * Rejects null with NullPointerException; an empty string is accepted and is then left
             * out by writeTo.
             */
            public Builder setServerId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                serverId_ = value;
                onChanged();
                return this;
            }


            /**
             * Resets to the default instance's value, which the constructor sets to "".
             */
            public Builder clearServerId() {

                serverId_ = getDefaultInstance().getServerId();
                onChanged();
                return this;
            }


            /**
             * Null is rejected first, and the UTF-8 check runs before the assignment, so if it
             * throws the old value stays.
             */
            public Builder setServerIdBytes(
                    c.b.c.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                serverId_ = value;
                onChanged();
                return this;
            }

            /**
             * Starts at "", matching the message default.
             */
            private Object serverName_ = "";


            /**
             * Same lazy swap to String as the other builder text getters.
             */
            public String getServerName() {
                Object ref = serverName_;
                if (!(ref instanceof String)) {
                    c.b.c.f bs =
                            (c.b.c.f) ref;
                    String s = bs.P();
                    serverName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }


            /**
             * Same lazy swap to c.b.c.f as the other builder byte getters.
             */
            public c.b.c.f getServerNameBytes() {
                Object ref = serverName_;
                if (ref instanceof String) {
                    c.b.c.f b =
                            c.b.c.f.w(
                                    (String) ref);
                    serverName_ = b;
                    return b;
                } else {
                    return (c.b.c.f) ref;
                }
            }


            /**
             * Null is refused; any String, including "", is stored as is.
             */
            public Builder setServerName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                serverName_ = value;
                onChanged();
                return this;
            }


            /**
             * Copies the default instance's value back in and marks the builder changed.
             */
            public Builder clearServerName() {

                serverName_ = getDefaultInstance().getServerName();
                onChanged();
                return this;
            }


            /**
             * Null check, then the UTF-8 check, then the store.
             */
            public Builder setServerNameBytes(
                    c.b.c.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                serverName_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder storage for field 3, "" until set.
             */
            private Object roleId_ = "";


            /**
             * Converts a stored c.b.c.f once and keeps the String.
             */
            public String getRoleId() {
                Object ref = roleId_;
                if (!(ref instanceof String)) {
                    c.b.c.f bs =
                            (c.b.c.f) ref;
                    String s = bs.P();
                    roleId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }


            /**
             * Converts a stored String once and keeps the c.b.c.f.
             */
            public c.b.c.f getRoleIdBytes() {
                Object ref = roleId_;
                if (ref instanceof String) {
                    c.b.c.f b =
                            c.b.c.f.w(
                                    (String) ref);
                    roleId_ = b;
                    return b;
                } else {
                    return (c.b.c.f) ref;
                }
            }


            /**
             * Throws on null before touching the field, so a failed call leaves the old value.
             */
            public Builder setRoleId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                roleId_ = value;
                onChanged();
                return this;
            }


            /**
             * Restores the default taken from getDefaultInstance.
             */
            public Builder clearRoleId() {

                roleId_ = getDefaultInstance().getRoleId();
                onChanged();
                return this;
            }


            /**
             * Stores a c.b.c.f only after checkByteStringIsUtf8 has returned.
             */
            public Builder setRoleIdBytes(
                    c.b.c.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                roleId_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder storage for field 4, defaulting to "".
             */
            private Object roleName_ = "";


            /**
             * Caches the String form after one conversion.
             */
            public String getRoleName() {
                Object ref = roleName_;
                if (!(ref instanceof String)) {
                    c.b.c.f bs =
                            (c.b.c.f) ref;
                    String s = bs.P();
                    roleName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }


            /**
             * Caches the c.b.c.f form after one conversion.
             */
            public c.b.c.f getRoleNameBytes() {
                Object ref = roleName_;
                if (ref instanceof String) {
                    c.b.c.f b =
                            c.b.c.f.w(
                                    (String) ref);
                    roleName_ = b;
                    return b;
                } else {
                    return (c.b.c.f) ref;
                }
            }


            /**
             * Null is refused; the given String is stored without copying.
             */
            public Builder setRoleName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                roleName_ = value;
                onChanged();
                return this;
            }


            /**
             * Resets field 4 to the default instance's value.
             */
            public Builder clearRoleName() {

                roleName_ = getDefaultInstance().getRoleName();
                onChanged();
                return this;
            }


            /**
             * The value is checked with checkByteStringIsUtf8 before it replaces the field.
             */
            public Builder setRoleNameBytes(
                    c.b.c.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                roleName_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 5; Java's zero default matches the message default.
             */
            private int roleLevel_;

            /**
             * 角色等级
             *
             * @return The roleLevel.
             */

            public int getRoleLevel() {
                // Plain read of the builder's current value.
                return roleLevel_;
            }

            /**
             * 角色等级
             *
             * @param value The roleLevel to set.
             * @return This builder for chaining.
             */
            public Builder setRoleLevel(int value) {

                // Any int is accepted; 0 cannot be told apart from unset once serialized.
                roleLevel_ = value;
                onChanged();
                return this;
            }

            /**
             * 角色等级
             *
             * @return This builder for chaining.
             */
            public Builder clearRoleLevel() {

                // Zero is both the cleared value and the one writeTo skips.
                roleLevel_ = 0;
                onChanged();
                return this;
            }

            /**
             * Builder storage for field 6.
             */
            private Object rastarOpenid_ = "";


            /**
             * Converts a stored c.b.c.f once and reuses the String afterwards.
             */
            public String getRastarOpenid() {
                Object ref = rastarOpenid_;
                if (!(ref instanceof String)) {
                    c.b.c.f bs =
                            (c.b.c.f) ref;
                    String s = bs.P();
                    rastarOpenid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }


            /**
             * Converts a stored String once and reuses the c.b.c.f afterwards.
             */
            public c.b.c.f getRastarOpenidBytes() {
                Object ref = rastarOpenid_;
                if (ref instanceof String) {
                    c.b.c.f b =
                            c.b.c.f.w(
                                    (String) ref);
                    rastarOpenid_ = b;
                    return b;
                } else {
                    return (c.b.c.f) ref;
                }
            }


            /**
             * Rejects null; buildPartial later copies whatever is stored here.
             */
            public Builder setRastarOpenid(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                rastarOpenid_ = value;
                onChanged();
                return this;
            }


            /**
             * Restores "" from the default instance.
             */
            public Builder clearRastarOpenid() {

                rastarOpenid_ = getDefaultInstance().getRastarOpenid();
                onChanged();
                return this;
            }


            /**
             * Null check and UTF-8 check both run before the store.
             */
            public Builder setRastarOpenidBytes(
                    c.b.c.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                rastarOpenid_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder storage for field 7.
             */
            private Object deviceId_ = "";


            /**
             * Lazy swap to String, cached in the field.
             */
            public String getDeviceId() {
                Object ref = deviceId_;
                if (!(ref instanceof String)) {
                    c.b.c.f bs =
                            (c.b.c.f) ref;
                    String s = bs.P();
                    deviceId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }


            /**
             * Lazy swap to c.b.c.f, cached in the field.
             */
            public c.b.c.f getDeviceIdBytes() {
                Object ref = deviceId_;
                if (ref instanceof String) {
                    c.b.c.f b =
                            c.b.c.f.w(
                                    (String) ref);
                    deviceId_ = b;
                    return b;
                } else {
                    return (c.b.c.f) ref;
                }
            }


            /**
             * Stores the String after the null check and marks the builder changed.
             */
            public Builder setDeviceId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                deviceId_ = value;
                onChanged();
                return this;
            }


            /**
             * Resets field 7 from the default instance.
             */
            public Builder clearDeviceId() {

                deviceId_ = getDefaultInstance().getDeviceId();
                onChanged();
                return this;
            }


            /**
             * Stores the c.b.c.f only once checkByteStringIsUtf8 has returned normally.
             */
            public Builder setDeviceIdBytes(
                    c.b.c.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                deviceId_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder storage for field 8.
             */
            private Object deviceBrand_ = "";


            /**
             * Returns the String form, converting once if needed.
             */
            public String getDeviceBrand() {
                Object ref = deviceBrand_;
                if (!(ref instanceof String)) {
                    c.b.c.f bs =
                            (c.b.c.f) ref;
                    String s = bs.P();
                    deviceBrand_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }


            /**
             * Returns the c.b.c.f form, converting once if needed.
             */
            public c.b.c.f getDeviceBrandBytes() {
                Object ref = deviceBrand_;
                if (ref instanceof String) {
                    c.b.c.f b =
                            c.b.c.f.w(
                                    (String) ref);
                    deviceBrand_ = b;
                    return b;
                } else {
                    return (c.b.c.f) ref;
                }
            }


            /**
             * Null is refused; the empty string is allowed.
             */
            public Builder setDeviceBrand(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                deviceBrand_ = value;
                onChanged();
                return this;
            }


            /**
             * Restores the default for field 8.
             */
            public Builder clearDeviceBrand() {

                deviceBrand_ = getDefaultInstance().getDeviceBrand();
                onChanged();
                return this;
            }


            /**
             * The UTF-8 check precedes the assignment, so a rejected value is never stored.
             */
            public Builder setDeviceBrandBytes(
                    c.b.c.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                deviceBrand_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder storage for field 9.
             */
            private Object deviceModel_ = "";


            /**
             * Lazy conversion to String, cached.
             */
            public String getDeviceModel() {
                Object ref = deviceModel_;
                if (!(ref instanceof String)) {
                    c.b.c.f bs =
                            (c.b.c.f) ref;
                    String s = bs.P();
                    deviceModel_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }


            /**
             * Lazy conversion to c.b.c.f, cached.
             */
            public c.b.c.f getDeviceModelBytes() {
                Object ref = deviceModel_;
                if (ref instanceof String) {
                    c.b.c.f b =
                            c.b.c.f.w(
                                    (String) ref);
                    deviceModel_ = b;
                    return b;
                } else {
                    return (c.b.c.f) ref;
                }
            }


            /**
             * Null check, then store and mark the builder changed.
             */
            public Builder setDeviceModel(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                deviceModel_ = value;
                onChanged();
                return this;
            }


            /**
             * Resets field 9 to the default instance's value.
             */
            public Builder clearDeviceModel() {

                deviceModel_ = getDefaultInstance().getDeviceModel();
                onChanged();
                return this;
            }


            /**
             * Checks the bytes before they replace the stored value.
             */
            public Builder setDeviceModelBytes(
                    c.b.c.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                deviceModel_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of the long field 10, starting at 0L.
             */
            private long memtotal_;

            /**
             * 内存信息
             *
             * @return The memtotal.
             */

            public long getMemtotal() {
                // Plain read of the builder's current value.
                return memtotal_;
            }

            /**
             * 内存信息
             *
             * @param value The memtotal to set.
             * @return This builder for chaining.
             */
            public Builder setMemtotal(long value) {

                // Any long is kept; 0L will be omitted when the built message is written.
                memtotal_ = value;
                onChanged();
                return this;
            }

            /**
             * 内存信息
             *
             * @return This builder for chaining.
             */
            public Builder clearMemtotal() {

                // 0L is the cleared value and the one mergeFrom refuses to copy over a set value.
                memtotal_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 11, starting at 0.
             */
            private int temperature_;

            /**
             * 温度信息
             *
             * @return The temperature.
             */

            public int getTemperature() {
                // Plain read of the builder's current value.
                return temperature_;
            }

            /**
             * 温度信息
             *
             * @param value The temperature to set.
             * @return This builder for chaining.
             */
            public Builder setTemperature(int value) {

                // Any int, including negatives, is stored as given.
                temperature_ = value;
                onChanged();
                return this;
            }

            /**
             * 温度信息
             *
             * @return This builder for chaining.
             */
            public Builder clearTemperature() {

                // Back to 0, which is treated as absent on output.
                temperature_ = 0;
                onChanged();
                return this;
            }

            /**
             * Builder storage for field 12.
             */
            private Object cpuArchitecture_ = "";


            /**
             * Converts a stored c.b.c.f to String once.
             */
            public String getCpuArchitecture() {
                Object ref = cpuArchitecture_;
                if (!(ref instanceof String)) {
                    c.b.c.f bs =
                            (c.b.c.f) ref;
                    String s = bs.P();
                    cpuArchitecture_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }


            /**
             * Converts a stored String to c.b.c.f once.
             */
            public c.b.c.f getCpuArchitectureBytes() {
                Object ref = cpuArchitecture_;
                if (ref instanceof String) {
                    c.b.c.f b =
                            c.b.c.f.w(
                                    (String) ref);
                    cpuArchitecture_ = b;
                    return b;
                } else {
                    return (c.b.c.f) ref;
                }
            }


            /**
             * Null is refused; the String is stored and the builder marked changed.
             */
            public Builder setCpuArchitecture(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                cpuArchitecture_ = value;
                onChanged();
                return this;
            }


            /**
             * Restores field 12's default.
             */
            public Builder clearCpuArchitecture() {

                cpuArchitecture_ = getDefaultInstance().getCpuArchitecture();
                onChanged();
                return this;
            }


            /**
             * Stores the bytes only after the UTF-8 check.
             */
            public Builder setCpuArchitectureBytes(
                    c.b.c.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                cpuArchitecture_ = value;
                onChanged();
                return this;
            }

            /**
             * Raw enum number for field 13, starting at 0, which is UNKONWN.
             */
            private int os_ = 0;

            /**
             * 操作系统类型 1.android 2.ios 3.other
             *
             * @return The enum numeric value on the wire for os.
             */

            public int getOsValue() {
                // Returns the raw number, even one with no OsType constant.
                return os_;
            }

            /**
             * 操作系统类型 1.android 2.ios 3.other
             *
             * @param value The enum numeric value on the wire for os to set.
             * @return This builder for chaining.
             */
            public Builder setOsValue(int value) {
                // No range check, so for example 9 is stored as is and later reported by getOs as
                // UNRECOGNIZED.
                os_ = value;
                onChanged();
                return this;
            }

            /**
             * 操作系统类型 1.android 2.ios 3.other
             *
             * @return The os.
             */

            public OsType getOs() {
                // Maps the raw number to a constant, falling back to UNRECOGNIZED when valueOf
                // returns null.
                OsType result = OsType.valueOf(os_);
                return result == null ? OsType.UNRECOGNIZED : result;
            }

            /**
             * 操作系统类型 1.android 2.ios 3.other
             *
             * @param value The os to set.
             * @return This builder for chaining.
             */
            public Builder setOs(OsType value) {
                // Null is refused here, and UNRECOGNIZED is refused by getNumber, which throws
                // IllegalArgumentException.
                if (value == null) {
                    throw new NullPointerException();
                }

                os_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * 操作系统类型 1.android 2.ios 3.other
             *
             * @return This builder for chaining.
             */
            public Builder clearOs() {

                // 0 is UNKONWN's number, so a cleared os is skipped by writeTo.
                os_ = 0;
                onChanged();
                return this;
            }

            /**
             * Builder storage for field 14.
             */
            private Object osVer_ = "";


            /**
             * Swaps a stored c.b.c.f to String and caches it.
             */
            public String getOsVer() {
                Object ref = osVer_;
                if (!(ref instanceof String)) {
                    c.b.c.f bs =
                            (c.b.c.f) ref;
                    String s = bs.P();
                    osVer_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }


            /**
             * Swaps a stored String to c.b.c.f and caches it.
             */
            public c.b.c.f getOsVerBytes() {
                Object ref = osVer_;
                if (ref instanceof String) {
                    c.b.c.f b =
                            c.b.c.f.w(
                                    (String) ref);
                    osVer_ = b;
                    return b;
                } else {
                    return (c.b.c.f) ref;
                }
            }


            /**
             * Rejects null; stores the String otherwise.
             */
            public Builder setOsVer(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                osVer_ = value;
                onChanged();
                return this;
            }


            /**
             * Resets field 14 to the default instance's value.
             */
            public Builder clearOsVer() {

                osVer_ = getDefaultInstance().getOsVer();
                onChanged();
                return this;
            }


            /**
             * UTF-8 check before store; a throw leaves the old value.
             */
            public Builder setOsVerBytes(
                    c.b.c.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                osVer_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder storage for field 15.
             */
            private Object appVer_ = "";

            /**
             * <code>string app_ver = 15;</code>
             *
             * @return The appVer.
             */

            public String getAppVer() {
                // Converts once, then returns the cached String.
                Object ref = appVer_;
                if (!(ref instanceof String)) {
                    c.b.c.f bs =
                            (c.b.c.f) ref;
                    String s = bs.P();
                    appVer_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>string app_ver = 15;</code>
             *
             * @return The bytes for appVer.
             */

            public c.b.c.f getAppVerBytes() {
                // Converts once, then returns the cached c.b.c.f.
                Object ref = appVer_;
                if (ref instanceof String) {
                    c.b.c.f b =
                            c.b.c.f.w(
                                    (String) ref);
                    appVer_ = b;
                    return b;
                } else {
                    return (c.b.c.f) ref;
                }
            }
            /**
             * <code>string app_ver = 15;</code>
             *
             * @param value The appVer to set.
             * @return This builder for chaining.
             */
            public Builder setAppVer(
                    String value) {
                // Throws NullPointerException for null and stores anything else.
                if (value == null) {
                    throw new NullPointerException();
                }

                appVer_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>string app_ver = 15;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearAppVer() {

                // Takes field 15's default from getDefaultInstance.
                appVer_ = getDefaultInstance().getAppVer();
                onChanged();
                return this;
            }
            /**
             * <code>string app_ver = 15;</code>
             *
             * @param value The bytes for appVer to set.
             * @return This builder for chaining.
             */
            public Builder setAppVerBytes(
                    c.b.c.f value) {
                // Null and UTF-8 checks run in that order before the store.
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                appVer_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder storage for field 16.
             */
            private Object packageId_ = "";


            /**
             * Returns the String form, converting once if needed.
             */
            public String getPackageId() {
                Object ref = packageId_;
                if (!(ref instanceof String)) {
                    c.b.c.f bs =
                            (c.b.c.f) ref;
                    String s = bs.P();
                    packageId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }


            /**
             * Returns the c.b.c.f form, converting once if needed.
             */
            public c.b.c.f getPackageIdBytes() {
                Object ref = packageId_;
                if (ref instanceof String) {
                    c.b.c.f b =
                            c.b.c.f.w(
                                    (String) ref);
                    packageId_ = b;
                    return b;
                } else {
                    return (c.b.c.f) ref;
                }
            }


            /**
             * Null is refused; "" is accepted and means absent on the wire.
             */
            public Builder setPackageId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                packageId_ = value;
                onChanged();
                return this;
            }


            /**
             * Resets field 16 to "" from the default instance.
             */
            public Builder clearPackageId() {

                packageId_ = getDefaultInstance().getPackageId();
                onChanged();
                return this;
            }


            /**
             * Stores the bytes after they pass checkByteStringIsUtf8.
             */
            public Builder setPackageIdBytes(
                    c.b.c.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                packageId_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder storage for field 17, the last field.
             */
            private Object traceId_ = "";

            /**
             * <code>string trace_id = 17;</code>
             *
             * @return The traceId.
             */

            public String getTraceId() {
                // Lazy conversion to String, cached.
                Object ref = traceId_;
                if (!(ref instanceof String)) {
                    c.b.c.f bs =
                            (c.b.c.f) ref;
                    String s = bs.P();
                    traceId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>string trace_id = 17;</code>
             *
             * @return The bytes for traceId.
             */

            public c.b.c.f getTraceIdBytes() {
                // Lazy conversion to c.b.c.f, cached.
                Object ref = traceId_;
                if (ref instanceof String) {
                    c.b.c.f b =
                            c.b.c.f.w(
                                    (String) ref);
                    traceId_ = b;
                    return b;
                } else {
                    return (c.b.c.f) ref;
                }
            }
            /**
             * <code>string trace_id = 17;</code>
             *
             * @param value The traceId to set.
             * @return This builder for chaining.
             */
            public Builder setTraceId(
                    String value) {
                // Null check, then store and mark the builder changed.
                if (value == null) {
                    throw new NullPointerException();
                }

                traceId_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>string trace_id = 17;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearTraceId() {

                // Restores field 17's default.
                traceId_ = getDefaultInstance().getTraceId();
                onChanged();
                return this;
            }
            /**
             * <code>string trace_id = 17;</code>
             *
             * @param value The bytes for traceId to set.
             * @return This builder for chaining.
             */
            public Builder setTraceIdBytes(
                    c.b.c.f value) {
                // Stores the c.b.c.f only after the UTF-8 check returns.
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                traceId_ = value;
                onChanged();
                return this;
            }

            /**
             * Ignores the given set and returns this, in line with getUnknownFields, which returns
             * t0.c() for every message.
             */
            @Override
            public final Builder setUnknownFields(
                    final t0 unknownFields) {
                return this;
            }

            /**
             * Alias routing to mergeUnknownFields_2.
             */
            @Override
            public d0.a mergeUnknownFields(
                    final t0 unknownFields) {
                return mergeUnknownFields_2(unknownFields);
            }

            /**
             * Also ignores its argument and returns this unchanged.
             */
            @Override
            public final Builder mergeUnknownFields_2(
                    final t0 unknownFields) {
                return this;
            }
        }


        /**
         * Shared all-default instance; Builder.mergeFrom and toBuilder_2 compare against it by
         * reference.
         */
        private static final CommonInfo DEFAULT_INSTANCE;

        static {
            // Created with the no-argument constructor, so every text field is "" and every number
            // is 0.
            DEFAULT_INSTANCE = new CommonInfo();
        }

        /**
         * Returns the same object on every call; the clear methods read defaults from it.
         */
        public static CommonInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Parser shared by every parseFrom overload and by mergeFrom_14; each call builds a new
         * CommonInfo through the parsing constructor.
         */
        private static final j0<
                CommonInfo> PARSER = new c.b.c.c_2<CommonInfo>() {
            @Override
            public CommonInfo parsePartialFrom(
                    c.b.c.g input,
                    p extensionRegistry) throws v {
                return new CommonInfo(input, extensionRegistry);
            }
        };

        /**
         * Exposes the shared parser for callers outside this class.
         */
        public static j0<CommonInfo> parser() {
            return PARSER;
        }

        
        /**
         * Instance route to the same shared PARSER.
         */
        public j0<CommonInfo> getParserForType() {
            return PARSER;
        }

        /**
         * Supertype-typed alias for getDefaultInstanceForType.
         */
        @Override
        public e0 getDefaultInstanceForType_2() {
            return getDefaultInstanceForType();
        }
        
        /**
         * Returns the shared default, regardless of which instance is asked.
         */
        public CommonInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Reads tags until a 0 tag or a refused unknown tag; each tag is field number × 8 plus
         * wire type, so 10 is field 1 as text and 104 is field 13 as a number, and a later tag for
         * the same field overwrites an earlier one.
         */
        private CommonInfo(
                c.b.c.g input,
                p extensionRegistry)
                throws v {
            // Sets all defaults first, so fields missing from the input stay "" or 0.
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.I();
                    switch (tag) {
                        // A 0 tag ends the loop, which is how the end of input is detected here.
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Tags with no case below are handed to N; when it returns false the
                            // loop stops.
                            if (!input.N(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            // Text fields are stored straight from H() in String form, so the
                            // getters need no conversion until the byte form is requested.
                            String s = input.H();

                            serverId_ = s;
                            break;
                        }
                        case 18: {
                            String s = input.H();

                            serverName_ = s;
                            break;
                        }
                        case 26: {
                            String s = input.H();

                            roleId_ = s;
                            break;
                        }
                        case 34: {
                            String s = input.H();

                            roleName_ = s;
                            break;
                        }
                        case 40: {

                            // Int fields use w(), the long field uses x() and the enum uses r(),
                            // matching the three number kinds written by writeTo.
                            roleLevel_ = input.w();
                            break;
                        }
                        case 50: {
                            String s = input.H();

                            rastarOpenid_ = s;
                            break;
                        }
                        case 58: {
                            String s = input.H();

                            deviceId_ = s;
                            break;
                        }
                        case 66: {
                            String s = input.H();

                            deviceBrand_ = s;
                            break;
                        }
                        case 74: {
                            String s = input.H();

                            deviceModel_ = s;
                            break;
                        }
                        case 80: {

                            memtotal_ = input.x();
                            break;
                        }
                        case 88: {

                            temperature_ = input.w();
                            break;
                        }
                        case 98: {
                            String s = input.H();

                            cpuArchitecture_ = s;
                            break;
                        }
                        case 104: {
                            // The raw number is kept without checking it against OsType, so
                            // unknown values survive and getOs maps them to UNRECOGNIZED.
                            int rawValue = input.r();

                            os_ = rawValue;
                            break;
                        }
                        case 114: {
                            String s = input.H();

                            osVer_ = s;
                            break;
                        }
                        case 122: {
                            String s = input.H();

                            appVer_ = s;
                            break;
                        }
                        case 130: {
                            String s = input.H();

                            packageId_ = s;
                            break;
                        }
                        case 138: {
                            String s = input.H();

                            traceId_ = s;
                            break;
                        }
                    }
                }
            } catch (v e) {
                // The partly filled instance is passed to i, and mergeFrom_14 later reads a
                // message back with a().
                throw e.i(this);
            } catch (IOException e) {
                // Other read errors are wrapped in a v carrying this instance in the same way, so
                // callers see one failure type.
                throw new v(
                        e).i(this);
            } finally {
                // Runs on success and on failure alike, after the loop ends.
                makeExtensionsImmutable();
            }
        }

        /**
         * Only passes the builder up; buildPartial copies the field values in afterwards.
         */
        private CommonInfo(
                t.b_2<?> builder) {
            super(builder);
        }

        /**
         * Used by DEFAULT_INSTANCE and, through this(), by the parsing constructor; text fields
         * become "" so the getters never see null, and numeric fields keep Java's zero.
         */
        private CommonInfo() {
            serverId_ = "";
            serverName_ = "";
            roleId_ = "";
            roleName_ = "";
            rastarOpenid_ = "";
            deviceId_ = "";
            deviceBrand_ = "";
            deviceModel_ = "";
            cpuArchitecture_ = "";
            os_ = 0;
            osVer_ = "";
            appVer_ = "";
            packageId_ = "";
            traceId_ = "";
        }

        
        /**
         * Returns t0.c() whatever was read, because the parser keeps no unknown fields on the
         * message.
         */
        @Override
        public final t0
        getUnknownFields() {
            return t0.c();
        }

        /**
         * Static access to the message descriptor stored by the CommonTrace initializer.
         */
        public static final c.b.c.j.b_2
        getDescriptor() {
            return CommonTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_CommonInfo_descriptor;
        }

        /**
         * Same accessor table as the Builder's, completed with both classes through e(...).
         */
        public t.f
        internalGetFieldAccessorTable() {
            return CommonTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_CommonInfo_fieldAccessorTable
                    .e(CommonInfo.class, Builder.class);
        }

    }

    /**
     * Read-only view implemented by both CommonInfo and its Builder, so code can read fields from
     * either without knowing which it holds.
     */
    public interface CommonInfoOrBuilder extends g0 {

        String getServerId();

        c.b.c.f getServerIdBytes();

        String getServerName();

        c.b.c.f getServerNameBytes();

        String getRoleId();

        c.b.c.f getRoleIdBytes();

        String getRoleName();

        c.b.c.f getRoleNameBytes();

        int getRoleLevel();

        String getRastarOpenid();

        c.b.c.f getRastarOpenidBytes();

        String getDeviceId();

        c.b.c.f getDeviceIdBytes();

        String getDeviceBrand();

        c.b.c.f getDeviceBrandBytes();

        String getDeviceModel();

        c.b.c.f getDeviceModelBytes();

        long getMemtotal();

        int getTemperature();

        String getCpuArchitecture();

        c.b.c.f getCpuArchitectureBytes();

        /**
         * Two views of field 13: getOsValue gives the raw number and getOs gives the constant,
         * UNRECOGNIZED for unknown numbers.
         */
        int getOsValue();

        OsType getOs();

        String getOsVer();

        c.b.c.f getOsVerBytes();

        String getAppVer();

        c.b.c.f getAppVerBytes();

        String getPackageId();

        c.b.c.f getPackageIdBytes();

        String getTraceId();

        c.b.c.f getTraceIdBytes();

        /**
         * The remaining members restate reflective accessors from g0 and its supertypes for this
         * interface's users.
         */
        List<String> findInitializationErrors();

        @Override
        Map<c.b.c.j.g, Object> getAllFields();

        @Override
        d0 getDefaultInstanceForType();

        @Override
        e0 getDefaultInstanceForType_2();

        @Override
        c.b.c.j.b_2 getDescriptorForType();

        @Override
        Object getField(c.b.c.j.g field);

        String getInitializationErrorString();

        c.b.c.j.g getOneofFieldDescriptor(c.b.c.j.k oneof);

        Object getRepeatedField(c.b.c.j.g field, int index);

        int getRepeatedFieldCount(c.b.c.j.g field);

        @Override
        t0 getUnknownFields();

        @Override
        boolean hasField(c.b.c.j.g field);

        boolean hasOneof(c.b.c.j.k oneof);

        @Override
        boolean isInitialized();
    }

}
