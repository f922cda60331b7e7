/*
 * Plain mutable holder for one runtime permission: its platform name, a description, usage text,
 * and whether it is necessary.
 */
package com.solrotra.sdk.oversea.na.framework.permission;

import androidx.annotation.NonNull;

/**
 * 权限的封装类。
 */
public class RSPermissionWrapper {
	private String permission;
	private String description;
	private String usage;
	/**
	 * In PermissionManager this flag decides whether a denied permission keeps the retry flow
	 * going or is dropped from it.
	 */
	private boolean necessary;

	public RSPermissionWrapper(@NonNull String permission, String description, String usage,
		boolean necessary) {
		this.permission = permission;
		this.description = description;
		this.usage = usage;
		this.necessary = necessary;
	}

	public String getDescription() {
		return description;
	}

	public String getPermission() {
		return permission;
	}

	public String getUsage() {
		return usage;
	}

	public boolean isNecessary() {
		return necessary;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setNecessary(boolean necessary) {
		this.necessary = necessary;
	}

	/**
	 * PermissionManager keys its map by this name at the moment the wrapper is added, so changing
	 * it later does not move that map entry.
	 */
	public void setPermission(String permission) {
		this.permission = permission;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	@Override
	public String toString() {
		// Builds readable text of all four fields by concatenation, not JSON.
		return "RSPermissionWrapper{, permission='" + permission + '\'' +
			", description='" + description + '\'' +
			", usage='" + usage + '\'' +
			", necessary=" + necessary +
			'}';
	}

}
