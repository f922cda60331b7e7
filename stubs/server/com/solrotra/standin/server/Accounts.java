/*
 * Part of the backend stand-in (see SdkServer): the accounts it has been told about, in memory. The
 * user and account-centre endpoints share this store; each adds the fields its endpoints need.
 */
package com.solrotra.standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class Accounts {

    public static final class Account {
        public final String uid;
        public String uname;
        public String password;
        public String email;
        public String mobile;
        public boolean visitor;
        public boolean frozen;
        /** Platform name -> platform user id of each bound platform (Google, Facebook...). */
        public final Map<String, String> binds = new TreeMap<>();
        public String token;

        Account(String uid) {
            this.uid = uid;
        }
    }

    private final List<Account> accounts = new ArrayList<>();
    private final AtomicInteger nextUid = new AtomicInteger(100001);

    public synchronized Account create(String uname, String password) {
        Account account = new Account(String.valueOf(nextUid.getAndIncrement()));
        account.uname = uname;
        account.password = password;
        accounts.add(account);
        return account;
    }

    /** An account by its user name, email or mobile; null when none. */
    public synchronized Account find(String name) {
        for (Account account : accounts) {
            if (name != null && (name.equals(account.uname) || name.equals(account.email) || name.equals(account.mobile))) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account byToken(String token) {
        for (Account account : accounts) {
            if (token != null && token.equals(account.token)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account byUid(String uid) {
        for (Account account : accounts) {
            if (account.uid.equals(uid)) {
                return account;
            }
        }
        return null;
    }

    /** The account bound to that platform id (binds), null when none. */
    public synchronized Account byBind(String platform, String id) {
        for (Account account : accounts) {
            if (id != null && id.equals(account.binds.get(platform))) {
                return account;
            }
        }
        return null;
    }

    /** A new access token for the account; the old one stops working. */
    public synchronized String issueToken(Account account) {
        account.token = UUID.randomUUID().toString().replace("-", "");
        return account.token;
    }
}
