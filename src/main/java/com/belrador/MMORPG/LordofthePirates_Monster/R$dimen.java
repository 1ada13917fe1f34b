/*
 * Holds 565 public static final int constants under descriptive names, with no methods, state or
 * behaviour of their own. Callers read a field by name and pass the int on. The values form one
 * unbroken run from 2131427328 to 2131427892 with no gaps and no duplicates. Within that run they
 * fall into blocks by name prefix: com_facebook_ fields at the bottom, then hao_1dp to hao_500dp,
 * then hao_0dp, then the dpay_ fields and finally the gi_ fields, with progress_bar_indet_gap
 * among them. Every field is a compile-time constant, so javac copies its value into each class
 * that uses it.
 */
package com.belrador.MMORPG.LordofthePirates_Monster;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * default public one, but an instance would carry no data because every member is static. Each
 * field is initialised with an int literal, which makes it a constant expression. Other classes
 * therefore get the number inlined into their own bytecode when they are compiled, not looked up
 * here at run time. If any value changes, every class that reads it must be recompiled, or it
 * keeps the old number. Being constants, the fields can also serve as switch case labels.
 */
public final class R$dimen
{

	/**
	 * 自动生成 start
	 */
	public static final int hao_1dp=2131427342;
	/**
	 * For N from 1 to 500, hao_Ndp always equals 2131427341 + N, so each hao field is exactly one
	 * above the one before it. Here hao_2dp = 2131427341 + 2 = 2131427343, one more than hao_1dp
	 * at 2131427342. A caller that works out these values from N by that formula, rather than
	 * naming the field, stays correct only while this strict +1 step holds for the whole block.
	 */
	public static final int hao_2dp=2131427343;
	public static final int hao_3dp=2131427344;
	public static final int hao_4dp=2131427345;
	public static final int hao_5dp=2131427346;
	public static final int hao_6dp=2131427347;
	public static final int hao_7dp=2131427348;
	public static final int hao_8dp=2131427349;
	public static final int hao_9dp=2131427350;
	public static final int hao_10dp=2131427351;
	public static final int hao_11dp=2131427352;
	public static final int hao_12dp=2131427353;
	public static final int hao_13dp=2131427354;
	public static final int hao_14dp=2131427355;
	public static final int hao_15dp=2131427356;
	public static final int hao_16dp=2131427357;
	public static final int hao_17dp=2131427358;
	public static final int hao_18dp=2131427359;
	public static final int hao_19dp=2131427360;
	public static final int hao_20dp=2131427361;
	public static final int hao_21dp=2131427362;
	public static final int hao_22dp=2131427363;
	public static final int hao_23dp=2131427364;
	public static final int hao_24dp=2131427365;
	public static final int hao_25dp=2131427366;
	public static final int hao_26dp=2131427367;
	public static final int hao_27dp=2131427368;
	public static final int hao_28dp=2131427369;
	public static final int hao_29dp=2131427370;
	public static final int hao_30dp=2131427371;
	public static final int hao_31dp=2131427372;
	public static final int hao_32dp=2131427373;
	public static final int hao_33dp=2131427374;
	public static final int hao_34dp=2131427375;
	public static final int hao_35dp=2131427376;
	public static final int hao_36dp=2131427377;
	public static final int hao_37dp=2131427378;
	public static final int hao_38dp=2131427379;
	public static final int hao_39dp=2131427380;
	/**
	 * Worked check of the formula in the middle of the hao block: hao_40dp = 2131427341 + 40 =
	 * 2131427381, which matches the literal below.
	 */
	public static final int hao_40dp=2131427381;
	public static final int hao_41dp=2131427382;
	public static final int hao_42dp=2131427383;
	public static final int hao_43dp=2131427384;
	public static final int hao_44dp=2131427385;
	public static final int hao_45dp=2131427386;
	public static final int hao_46dp=2131427387;
	public static final int hao_47dp=2131427388;
	public static final int hao_48dp=2131427389;
	public static final int hao_49dp=2131427390;
	public static final int hao_50dp=2131427391;
	public static final int hao_51dp=2131427392;
	public static final int hao_52dp=2131427393;
	public static final int hao_53dp=2131427394;
	public static final int hao_54dp=2131427395;
	public static final int hao_55dp=2131427396;
	public static final int hao_56dp=2131427397;
	public static final int hao_57dp=2131427398;
	public static final int hao_58dp=2131427399;
	public static final int hao_59dp=2131427400;
	public static final int hao_60dp=2131427401;
	public static final int hao_61dp=2131427402;
	public static final int hao_62dp=2131427403;
	public static final int hao_63dp=2131427404;
	public static final int hao_64dp=2131427405;
	public static final int hao_65dp=2131427406;
	public static final int hao_66dp=2131427407;
	public static final int hao_67dp=2131427408;
	public static final int hao_68dp=2131427409;
	public static final int hao_69dp=2131427410;
	public static final int hao_70dp=2131427411;
	public static final int hao_71dp=2131427412;
	public static final int hao_72dp=2131427413;
	public static final int hao_73dp=2131427414;
	public static final int hao_74dp=2131427415;
	public static final int hao_75dp=2131427416;
	public static final int hao_76dp=2131427417;
	public static final int hao_77dp=2131427418;
	public static final int hao_78dp=2131427419;
	public static final int hao_79dp=2131427420;
	public static final int hao_80dp=2131427421;
	public static final int hao_81dp=2131427422;
	public static final int hao_82dp=2131427423;
	public static final int hao_83dp=2131427424;
	public static final int hao_84dp=2131427425;
	public static final int hao_85dp=2131427426;
	public static final int hao_86dp=2131427427;
	public static final int hao_87dp=2131427428;
	public static final int hao_88dp=2131427429;
	public static final int hao_89dp=2131427430;
	public static final int hao_90dp=2131427431;
	public static final int hao_91dp=2131427432;
	public static final int hao_92dp=2131427433;
	public static final int hao_93dp=2131427434;
	public static final int hao_94dp=2131427435;
	public static final int hao_95dp=2131427436;
	public static final int hao_96dp=2131427437;
	public static final int hao_97dp=2131427438;
	public static final int hao_98dp=2131427439;
	public static final int hao_99dp=2131427440;
	/**
	 * Same check at a three-digit suffix: hao_100dp = 2131427341 + 100 = 2131427441. The step does
	 * not change when the numeric part of the name grows by a digit.
	 */
	public static final int hao_100dp=2131427441;
	public static final int hao_101dp=2131427442;
	public static final int hao_102dp=2131427443;
	public static final int hao_103dp=2131427444;
	public static final int hao_104dp=2131427445;
	public static final int hao_105dp=2131427446;
	public static final int hao_106dp=2131427447;
	public static final int hao_107dp=2131427448;
	public static final int hao_108dp=2131427449;
	public static final int hao_109dp=2131427450;
	public static final int hao_110dp=2131427451;
	public static final int hao_111dp=2131427452;
	public static final int hao_112dp=2131427453;
	public static final int hao_113dp=2131427454;
	public static final int hao_114dp=2131427455;
	public static final int hao_115dp=2131427456;
	public static final int hao_116dp=2131427457;
	public static final int hao_117dp=2131427458;
	public static final int hao_118dp=2131427459;
	public static final int hao_119dp=2131427460;
	public static final int hao_120dp=2131427461;
	public static final int hao_121dp=2131427462;
	public static final int hao_122dp=2131427463;
	public static final int hao_123dp=2131427464;
	public static final int hao_124dp=2131427465;
	public static final int hao_125dp=2131427466;
	public static final int hao_126dp=2131427467;
	public static final int hao_127dp=2131427468;
	public static final int hao_128dp=2131427469;
	public static final int hao_129dp=2131427470;
	public static final int hao_130dp=2131427471;
	public static final int hao_131dp=2131427472;
	public static final int hao_132dp=2131427473;
	public static final int hao_133dp=2131427474;
	public static final int hao_134dp=2131427475;
	public static final int hao_135dp=2131427476;
	public static final int hao_136dp=2131427477;
	public static final int hao_137dp=2131427478;
	public static final int hao_138dp=2131427479;
	public static final int hao_139dp=2131427480;
	public static final int hao_140dp=2131427481;
	public static final int hao_141dp=2131427482;
	public static final int hao_142dp=2131427483;
	public static final int hao_143dp=2131427484;
	public static final int hao_144dp=2131427485;
	public static final int hao_145dp=2131427486;
	public static final int hao_146dp=2131427487;
	public static final int hao_147dp=2131427488;
	public static final int hao_148dp=2131427489;
	public static final int hao_149dp=2131427490;
	public static final int hao_150dp=2131427491;
	public static final int hao_151dp=2131427492;
	public static final int hao_152dp=2131427493;
	public static final int hao_153dp=2131427494;
	public static final int hao_154dp=2131427495;
	public static final int hao_155dp=2131427496;
	public static final int hao_156dp=2131427497;
	public static final int hao_157dp=2131427498;
	public static final int hao_158dp=2131427499;
	public static final int hao_159dp=2131427500;
	public static final int hao_160dp=2131427501;
	public static final int hao_161dp=2131427502;
	public static final int hao_162dp=2131427503;
	public static final int hao_163dp=2131427504;
	public static final int hao_164dp=2131427505;
	public static final int hao_165dp=2131427506;
	public static final int hao_166dp=2131427507;
	public static final int hao_167dp=2131427508;
	public static final int hao_168dp=2131427509;
	public static final int hao_169dp=2131427510;
	public static final int hao_170dp=2131427511;
	public static final int hao_171dp=2131427512;
	public static final int hao_172dp=2131427513;
	public static final int hao_173dp=2131427514;
	public static final int hao_174dp=2131427515;
	public static final int hao_175dp=2131427516;
	public static final int hao_176dp=2131427517;
	public static final int hao_177dp=2131427518;
	public static final int hao_178dp=2131427519;
	public static final int hao_179dp=2131427520;
	public static final int hao_180dp=2131427521;
	public static final int hao_181dp=2131427522;
	public static final int hao_182dp=2131427523;
	public static final int hao_183dp=2131427524;
	public static final int hao_184dp=2131427525;
	public static final int hao_185dp=2131427526;
	public static final int hao_186dp=2131427527;
	public static final int hao_187dp=2131427528;
	public static final int hao_188dp=2131427529;
	public static final int hao_189dp=2131427530;
	public static final int hao_190dp=2131427531;
	public static final int hao_191dp=2131427532;
	public static final int hao_192dp=2131427533;
	public static final int hao_193dp=2131427534;
	public static final int hao_194dp=2131427535;
	public static final int hao_195dp=2131427536;
	public static final int hao_196dp=2131427537;
	public static final int hao_197dp=2131427538;
	public static final int hao_198dp=2131427539;
	public static final int hao_199dp=2131427540;
	/**
	 * hao_200dp = 2131427341 + 200 = 2131427541, matching the literal. Inserting or removing any
	 * line between hao_1dp and hao_500dp would break the one-to-one match between the suffix and
	 * the offset, and with it any code that relies on the formula.
	 */
	public static final int hao_200dp=2131427541;
	public static final int hao_201dp=2131427542;
	public static final int hao_202dp=2131427543;
	public static final int hao_203dp=2131427544;
	public static final int hao_204dp=2131427545;
	public static final int hao_205dp=2131427546;
	public static final int hao_206dp=2131427547;
	public static final int hao_207dp=2131427548;
	public static final int hao_208dp=2131427549;
	public static final int hao_209dp=2131427550;
	public static final int hao_210dp=2131427551;
	public static final int hao_211dp=2131427552;
	public static final int hao_212dp=2131427553;
	public static final int hao_213dp=2131427554;
	public static final int hao_214dp=2131427555;
	public static final int hao_215dp=2131427556;
	public static final int hao_216dp=2131427557;
	public static final int hao_217dp=2131427558;
	public static final int hao_218dp=2131427559;
	public static final int hao_219dp=2131427560;
	public static final int hao_220dp=2131427561;
	public static final int hao_221dp=2131427562;
	public static final int hao_222dp=2131427563;
	public static final int hao_223dp=2131427564;
	public static final int hao_224dp=2131427565;
	public static final int hao_225dp=2131427566;
	public static final int hao_226dp=2131427567;
	public static final int hao_227dp=2131427568;
	public static final int hao_228dp=2131427569;
	public static final int hao_229dp=2131427570;
	public static final int hao_230dp=2131427571;
	public static final int hao_231dp=2131427572;
	public static final int hao_232dp=2131427573;
	public static final int hao_233dp=2131427574;
	public static final int hao_234dp=2131427575;
	public static final int hao_235dp=2131427576;
	public static final int hao_236dp=2131427577;
	public static final int hao_237dp=2131427578;
	public static final int hao_238dp=2131427579;
	public static final int hao_239dp=2131427580;
	public static final int hao_240dp=2131427581;
	public static final int hao_241dp=2131427582;
	public static final int hao_242dp=2131427583;
	public static final int hao_243dp=2131427584;
	public static final int hao_244dp=2131427585;
	public static final int hao_245dp=2131427586;
	public static final int hao_246dp=2131427587;
	public static final int hao_247dp=2131427588;
	public static final int hao_248dp=2131427589;
	public static final int hao_249dp=2131427590;
	public static final int hao_250dp=2131427591;
	public static final int hao_251dp=2131427592;
	public static final int hao_252dp=2131427593;
	public static final int hao_253dp=2131427594;
	public static final int hao_254dp=2131427595;
	public static final int hao_255dp=2131427596;
	public static final int hao_256dp=2131427597;
	public static final int hao_257dp=2131427598;
	public static final int hao_258dp=2131427599;
	public static final int hao_259dp=2131427600;
	public static final int hao_260dp=2131427601;
	public static final int hao_261dp=2131427602;
	public static final int hao_262dp=2131427603;
	public static final int hao_263dp=2131427604;
	public static final int hao_264dp=2131427605;
	public static final int hao_265dp=2131427606;
	public static final int hao_266dp=2131427607;
	public static final int hao_267dp=2131427608;
	public static final int hao_268dp=2131427609;
	public static final int hao_269dp=2131427610;
	public static final int hao_270dp=2131427611;
	public static final int hao_271dp=2131427612;
	public static final int hao_272dp=2131427613;
	public static final int hao_273dp=2131427614;
	public static final int hao_274dp=2131427615;
	public static final int hao_275dp=2131427616;
	public static final int hao_276dp=2131427617;
	public static final int hao_277dp=2131427618;
	public static final int hao_278dp=2131427619;
	public static final int hao_279dp=2131427620;
	public static final int hao_280dp=2131427621;
	public static final int hao_281dp=2131427622;
	public static final int hao_282dp=2131427623;
	public static final int hao_283dp=2131427624;
	public static final int hao_284dp=2131427625;
	public static final int hao_285dp=2131427626;
	public static final int hao_286dp=2131427627;
	public static final int hao_287dp=2131427628;
	public static final int hao_288dp=2131427629;
	public static final int hao_289dp=2131427630;
	public static final int hao_290dp=2131427631;
	public static final int hao_291dp=2131427632;
	public static final int hao_292dp=2131427633;
	public static final int hao_293dp=2131427634;
	public static final int hao_294dp=2131427635;
	public static final int hao_295dp=2131427636;
	public static final int hao_296dp=2131427637;
	public static final int hao_297dp=2131427638;
	public static final int hao_298dp=2131427639;
	public static final int hao_299dp=2131427640;
	/**
	 * hao_300dp = 2131427341 + 300 = 2131427641. The run continues without a gap.
	 */
	public static final int hao_300dp=2131427641;
	public static final int hao_301dp=2131427642;
	public static final int hao_302dp=2131427643;
	public static final int hao_303dp=2131427644;
	public static final int hao_304dp=2131427645;
	public static final int hao_305dp=2131427646;
	public static final int hao_306dp=2131427647;
	public static final int hao_307dp=2131427648;
	public static final int hao_308dp=2131427649;
	public static final int hao_309dp=2131427650;
	public static final int hao_310dp=2131427651;
	public static final int hao_311dp=2131427652;
	public static final int hao_312dp=2131427653;
	public static final int hao_313dp=2131427654;
	public static final int hao_314dp=2131427655;
	public static final int hao_315dp=2131427656;
	public static final int hao_316dp=2131427657;
	public static final int hao_317dp=2131427658;
	public static final int hao_318dp=2131427659;
	public static final int hao_319dp=2131427660;
	public static final int hao_320dp=2131427661;
	public static final int hao_321dp=2131427662;
	public static final int hao_322dp=2131427663;
	public static final int hao_323dp=2131427664;
	public static final int hao_324dp=2131427665;
	public static final int hao_325dp=2131427666;
	public static final int hao_326dp=2131427667;
	public static final int hao_327dp=2131427668;
	public static final int hao_328dp=2131427669;
	public static final int hao_329dp=2131427670;
	public static final int hao_330dp=2131427671;
	public static final int hao_331dp=2131427672;
	public static final int hao_332dp=2131427673;
	public static final int hao_333dp=2131427674;
	public static final int hao_334dp=2131427675;
	public static final int hao_335dp=2131427676;
	public static final int hao_336dp=2131427677;
	public static final int hao_337dp=2131427678;
	public static final int hao_338dp=2131427679;
	public static final int hao_339dp=2131427680;
	public static final int hao_340dp=2131427681;
	public static final int hao_341dp=2131427682;
	public static final int hao_342dp=2131427683;
	public static final int hao_343dp=2131427684;
	public static final int hao_344dp=2131427685;
	public static final int hao_345dp=2131427686;
	public static final int hao_346dp=2131427687;
	public static final int hao_347dp=2131427688;
	public static final int hao_348dp=2131427689;
	public static final int hao_349dp=2131427690;
	public static final int hao_350dp=2131427691;
	public static final int hao_351dp=2131427692;
	public static final int hao_352dp=2131427693;
	public static final int hao_353dp=2131427694;
	public static final int hao_354dp=2131427695;
	public static final int hao_355dp=2131427696;
	public static final int hao_356dp=2131427697;
	public static final int hao_357dp=2131427698;
	public static final int hao_358dp=2131427699;
	public static final int hao_359dp=2131427700;
	public static final int hao_360dp=2131427701;
	public static final int hao_361dp=2131427702;
	public static final int hao_362dp=2131427703;
	public static final int hao_363dp=2131427704;
	public static final int hao_364dp=2131427705;
	public static final int hao_365dp=2131427706;
	public static final int hao_366dp=2131427707;
	public static final int hao_367dp=2131427708;
	public static final int hao_368dp=2131427709;
	public static final int hao_369dp=2131427710;
	public static final int hao_370dp=2131427711;
	public static final int hao_371dp=2131427712;
	public static final int hao_372dp=2131427713;
	public static final int hao_373dp=2131427714;
	public static final int hao_374dp=2131427715;
	public static final int hao_375dp=2131427716;
	public static final int hao_376dp=2131427717;
	public static final int hao_377dp=2131427718;
	public static final int hao_378dp=2131427719;
	public static final int hao_379dp=2131427720;
	public static final int hao_380dp=2131427721;
	public static final int hao_381dp=2131427722;
	public static final int hao_382dp=2131427723;
	public static final int hao_383dp=2131427724;
	public static final int hao_384dp=2131427725;
	public static final int hao_385dp=2131427726;
	public static final int hao_386dp=2131427727;
	public static final int hao_387dp=2131427728;
	public static final int hao_388dp=2131427729;
	public static final int hao_389dp=2131427730;
	public static final int hao_390dp=2131427731;
	public static final int hao_391dp=2131427732;
	public static final int hao_392dp=2131427733;
	public static final int hao_393dp=2131427734;
	public static final int hao_394dp=2131427735;
	public static final int hao_395dp=2131427736;
	public static final int hao_396dp=2131427737;
	public static final int hao_397dp=2131427738;
	public static final int hao_398dp=2131427739;
	public static final int hao_399dp=2131427740;
	/**
	 * hao_400dp = 2131427341 + 400 = 2131427741. The offset from the base still equals the name
	 * suffix exactly.
	 */
	public static final int hao_400dp=2131427741;
	public static final int hao_401dp=2131427742;
	public static final int hao_402dp=2131427743;
	public static final int hao_403dp=2131427744;
	public static final int hao_404dp=2131427745;
	public static final int hao_405dp=2131427746;
	public static final int hao_406dp=2131427747;
	public static final int hao_407dp=2131427748;
	public static final int hao_408dp=2131427749;
	public static final int hao_409dp=2131427750;
	public static final int hao_410dp=2131427751;
	public static final int hao_411dp=2131427752;
	public static final int hao_412dp=2131427753;
	public static final int hao_413dp=2131427754;
	public static final int hao_414dp=2131427755;
	public static final int hao_415dp=2131427756;
	public static final int hao_416dp=2131427757;
	public static final int hao_417dp=2131427758;
	public static final int hao_418dp=2131427759;
	public static final int hao_419dp=2131427760;
	public static final int hao_420dp=2131427761;
	public static final int hao_421dp=2131427762;
	public static final int hao_422dp=2131427763;
	public static final int hao_423dp=2131427764;
	public static final int hao_424dp=2131427765;
	public static final int hao_425dp=2131427766;
	public static final int hao_426dp=2131427767;
	public static final int hao_427dp=2131427768;
	public static final int hao_428dp=2131427769;
	public static final int hao_429dp=2131427770;
	public static final int hao_430dp=2131427771;
	public static final int hao_431dp=2131427772;
	public static final int hao_432dp=2131427773;
	public static final int hao_433dp=2131427774;
	public static final int hao_434dp=2131427775;
	public static final int hao_435dp=2131427776;
	public static final int hao_436dp=2131427777;
	public static final int hao_437dp=2131427778;
	public static final int hao_438dp=2131427779;
	public static final int hao_439dp=2131427780;
	public static final int hao_440dp=2131427781;
	public static final int hao_441dp=2131427782;
	public static final int hao_442dp=2131427783;
	public static final int hao_443dp=2131427784;
	public static final int hao_444dp=2131427785;
	public static final int hao_445dp=2131427786;
	public static final int hao_446dp=2131427787;
	public static final int hao_447dp=2131427788;
	public static final int hao_448dp=2131427789;
	public static final int hao_449dp=2131427790;
	public static final int hao_450dp=2131427791;
	public static final int hao_451dp=2131427792;
	public static final int hao_452dp=2131427793;
	public static final int hao_453dp=2131427794;
	public static final int hao_454dp=2131427795;
	public static final int hao_455dp=2131427796;
	public static final int hao_456dp=2131427797;
	public static final int hao_457dp=2131427798;
	public static final int hao_458dp=2131427799;
	public static final int hao_459dp=2131427800;
	public static final int hao_460dp=2131427801;
	public static final int hao_461dp=2131427802;
	public static final int hao_462dp=2131427803;
	public static final int hao_463dp=2131427804;
	public static final int hao_464dp=2131427805;
	public static final int hao_465dp=2131427806;
	public static final int hao_466dp=2131427807;
	public static final int hao_467dp=2131427808;
	public static final int hao_468dp=2131427809;
	public static final int hao_469dp=2131427810;
	public static final int hao_470dp=2131427811;
	public static final int hao_471dp=2131427812;
	public static final int hao_472dp=2131427813;
	public static final int hao_473dp=2131427814;
	public static final int hao_474dp=2131427815;
	public static final int hao_475dp=2131427816;
	public static final int hao_476dp=2131427817;
	public static final int hao_477dp=2131427818;
	public static final int hao_478dp=2131427819;
	public static final int hao_479dp=2131427820;
	public static final int hao_480dp=2131427821;
	public static final int hao_481dp=2131427822;
	public static final int hao_482dp=2131427823;
	public static final int hao_483dp=2131427824;
	public static final int hao_484dp=2131427825;
	public static final int hao_485dp=2131427826;
	public static final int hao_486dp=2131427827;
	public static final int hao_487dp=2131427828;
	public static final int hao_488dp=2131427829;
	public static final int hao_489dp=2131427830;
	public static final int hao_490dp=2131427831;
	public static final int hao_491dp=2131427832;
	public static final int hao_492dp=2131427833;
	public static final int hao_493dp=2131427834;
	public static final int hao_494dp=2131427835;
	public static final int hao_495dp=2131427836;
	public static final int hao_496dp=2131427837;
	public static final int hao_497dp=2131427838;
	public static final int hao_498dp=2131427839;
	public static final int hao_499dp=2131427840;
	/**
	 * hao_500dp = 2131427341 + 500 = 2131427841 and is the top of the formula range. The next
	 * value, 2131427842, belongs to hao_0dp, not to any hao field with a larger suffix.
	 */
	public static final int hao_500dp=2131427841;
	/**
	 * hao_0dp is the exception to the hao formula. It sits after hao_500dp at 2131427842 rather
	 * than at 2131427341 + 0 = 2131427341, because that lower value is already taken by
	 * com_facebook_tooltip_horizontal_padding. Code that works out a hao value from N therefore
	 * has to handle N = 0 as a special case. Otherwise it would return the
	 * com_facebook_tooltip_horizontal_padding constant instead of hao_0dp.
	 */
	public static final int hao_0dp=2131427842;
	/**
	 * The dpay_ block runs from 2131427843 to 2131427866, one value above the last, giving 24
	 * constants directly after hao_0dp. The names are kept exactly as spelled, including
	 * dpay_main_tilte_font_size. Callers refer to the fields by those exact spellings, so renaming
	 * one means updating every user.
	 */
	public static final int dpay_main_tilte_font_size=2131427843;
	public static final int dpay_default_padding=2131427844;
	public static final int dpay_btn_padding_left=2131427845;
	public static final int dpay_line_height=2131427846;
	public static final int dpay_btn_padding=2131427847;
	public static final int dpay_align_bottom=2131427848;
	public static final int dpay_align_parent_top=2131427849;
	public static final int dpay_login_align_left=2131427850;
	public static final int dpay_recharge_pattern_padding=2131427851;
	public static final int dpay_subtitle_font_size=2131427852;
	public static final int dpay_login_et_align_top=2131427853;
	public static final int dpay_login_btn_align_top=2131427854;
	public static final int dpay_dialog_y=2131427855;
	public static final int dpay_rect_padding=2131427856;
	/**
	 * dpay_cart_list_num sits inside the dpay_ run at 2131427857 and is declared the same way as
	 * its neighbours. Nothing in this class stops a caller from reading it as a plain int like any
	 * other field here.
	 */
	public static final int dpay_cart_list_num=2131427857;
	public static final int dpay_default_image=2131427858;
	public static final int dpay_prompt_font_size=2131427859;
	public static final int dpay_number_width=2131427860;
	public static final int dpay_login_text_margin=2131427861;
	public static final int dpay_form_tip=2131427862;
	public static final int dpay_login_btn_padding=2131427863;
	public static final int dpay_login_drawable_padding=2131427864;
	public static final int dpay_login_margin_top=2131427865;
	/**
	 * dpay_tip_size, at 2131427866, is the last dpay_ value. The next value, 2131427867, starts
	 * the gi_ block, so the two blocks meet without a gap.
	 */
	public static final int dpay_tip_size=2131427866;
	/**
	 * The gi_ block runs from 2131427867 to 2131427892: 26 constants counting
	 * progress_bar_indet_gap, which is declared among them. Field names such as
	 * gi_tittle_bar_size_h and gi_textview_pading_botton are used exactly as written.
	 */
	public static final int gi_menu_top_padding=2131427867;
	public static final int gi_menu_center_message_height=2131427868;
	public static final int gi_menu_center_buttons_height=2131427869;
	public static final int gi_menu_top=2131427870;
	public static final int gi_menu_bottom=2131427871;
	public static final int gi_menu_softkey=2131427872;
	public static final int gi_button_width=2131427873;
	public static final int gi_button_height=2131427874;
	public static final int gi_text_size=2131427875;
	public static final int gi_small_text_size=2131427876;
	public static final int gi_tittle_bar_size_h=2131427877;
	public static final int gi_logo_tittle_gap=2131427878;
	public static final int gi_text_tittle_size=2131427879;
	public static final int gi_menu_bottom_lr_margin=2131427880;
	public static final int gi_downloading_pading_h=2131427881;
	public static final int gi_downloading_pading_lr=2131427882;
	public static final int gi_downloading_pading_tb=2131427883;
	public static final int gi_small_text_gap=2131427884;
	/**
	 * progress_bar_indet_gap lacks the gi_ prefix but takes the next value in the gi_ sequence,
	 * 2131427885, between gi_small_text_gap at 2131427884 and gi_textview_pading_lr at 2131427886.
	 * Code that picks out that block by name prefix would miss this field, while a check by value
	 * range would include it.
	 */
	public static final int progress_bar_indet_gap=2131427885;
	public static final int gi_textview_pading_lr=2131427886;
	public static final int gi_textview_pading_top=2131427887;
	public static final int gi_textview_pading_botton=2131427888;
	public static final int gi_webview_padding_t=2131427889;
	public static final int gi_webview_padding_b=2131427890;
	public static final int gi_main_layout_padding=2131427891;
	/**
	 * gi_main_layout_padding_lr, at 2131427892, holds the largest value in the class. Any new
	 * constant added after it without breaking the unbroken run would take 2131427893.
	 */
	public static final int gi_main_layout_padding_lr=2131427892;
	/**
	 * The com_facebook_ fields are declared last, yet they hold the lowest values in the class,
	 * 2131427328 to 2131427341. That is 14 constants, one above the last, ending directly below
	 * hao_1dp. Declaration order in the source therefore does not follow numeric order. Code that
	 * needs the values sorted has to sort by value, not rely on field order.
	 */
	public static final int com_facebook_picker_place_image_size=2131427328;
	public static final int com_facebook_picker_divider_width=2131427329;
	public static final int com_facebook_usersettingsfragment_profile_picture_width=2131427330;
	public static final int com_facebook_usersettingsfragment_profile_picture_height=2131427331;
	public static final int com_facebook_loginview_padding_left=2131427332;
	public static final int com_facebook_loginview_padding_right=2131427333;
	public static final int com_facebook_loginview_padding_top=2131427334;
	public static final int com_facebook_loginview_padding_bottom=2131427335;
	public static final int com_facebook_loginview_compound_drawable_padding=2131427336;
	public static final int com_facebook_loginview_text_size=2131427337;
	/**
	 * The three com_facebook_profilepictureview_preset_size_ fields (small, normal, large) take
	 * 2131427338, 2131427339 and 2131427340 in that order. A caller can thus tell them apart as
	 * plain distinct ints.
	 */
	public static final int com_facebook_profilepictureview_preset_size_small=2131427338;
	public static final int com_facebook_profilepictureview_preset_size_normal=2131427339;
	public static final int com_facebook_profilepictureview_preset_size_large=2131427340;
	/**
	 * com_facebook_tooltip_horizontal_padding, at 2131427341, is both the last com_facebook_ value
	 * and the base in the hao formula. hao_1dp follows it at 2131427342, which is why a zero
	 * suffix would land here and why hao_0dp was given a value elsewhere.
	 */
	public static final int com_facebook_tooltip_horizontal_padding=2131427341;
	/**
	 * 自动生成 end
	 */
	
}
