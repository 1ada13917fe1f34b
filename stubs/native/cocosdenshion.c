/* Stand-in for the engine's sound library (libcocosdenshion.so): empty, the game only loads it. */
