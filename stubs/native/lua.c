/* Stand-in for the engine's Lua library (liblua.so): empty, the game only loads it. */
