/*
 * Abstract base for trace events holding server and role identity plus rastarOpenid, filled from a
 * generic Builder. Each subclass builder declares itself as B, so the inherited setters return the
 * subclass builder and chains keep subclass setters in reach. A subclass build() passes its
 * builder to the subclass constructor, which calls this constructor first to copy the shared
 * fields.
 */
package com.solrotra.sdk.gm.track.entity;

public abstract class TraceEvent<E extends TraceEvent, B extends TraceEvent.Builder> {

    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String rastarOpenid;

    public TraceEvent(TraceEvent.Builder<E, B> builder) {
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleId = builder.roleId;
        roleName = builder.roleName;
        roleLevel = builder.roleLevel;
        rastarOpenid = builder.rastarOpenid;
    }

    public String getRastarOpenid() {
        return rastarOpenid;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public static abstract class Builder<E extends TraceEvent, B extends TraceEvent.Builder> {

        private String serverId;
        private String serverName;
        private String roleId;
        private String roleName;
        /**
         * roleLevel is an int and stays 0 if never set; the string fields stay null.
         */
        private int roleLevel;
        private String rastarOpenid;

        public abstract E build();

        public B setRastarOpenid(String rastarOpenid) {
            this.rastarOpenid = rastarOpenid;
            // Unchecked cast to B; it holds because each subclass builder names itself as B, e.g.
            // RoleTraceEvent.Builder, so setRoleId("r").setStep(2) compiles.
            return (B)this;
        }

        public B setRoleId(String roleId) {
            this.roleId = roleId;
            return (B)this;
        }

        public B setRoleLevel(int roleLevel) {
            this.roleLevel = roleLevel;
            return (B)this;
        }

        public B setRoleName(String roleName) {
            this.roleName = roleName;
            return (B)this;
        }

        public B setServerId(String serverId) {
            this.serverId = serverId;
            return (B)this;
        }

        public B setServerName(String serverName) {
            this.serverName = serverName;
            return (B)this;
        }
    }
}
