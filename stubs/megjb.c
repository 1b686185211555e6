/* Stand-in for China Mobile's native billing library libmegjb.so: built empty, only to be loaded. */
