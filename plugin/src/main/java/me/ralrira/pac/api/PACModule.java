package me.ralrira.pac.api;

/** What an addon hands in with PACAPI.addCustomModule. */
public interface PACModule {
}
